/*
 * Serves a fixed list of fragments to a ViewPager2, one page per entry, under the host fragment's
 * child manager.
 */
package app.autorecord

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(
    private val fragments: List<Fragment>,
    fm: Fragment
) : FragmentStateAdapter(fm.childFragmentManager, fm.lifecycle) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
