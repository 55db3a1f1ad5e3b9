/*
 * The pager asks getCount for LOOP_COUNT pages, and getItem builds each page on demand by wrapping
 * the position onto items. IntroPageFragment reads its title and content back from its arguments.
 */
package app.launcher

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The intro pager of the no-account start screen: a looping pager over [items] (title to
 * content). The page count is large, and the screen starts in its middle, so it can be swiped
 * both ways; position modulo the item count picks the item.
 */
class IntroPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var items: List<Pair<String, String>> = emptyList()
        set(value) {
            field = value
            // Without this notice, the pager would keep pages built from the old list.
            notifyDataSetChanged()
        }

    /**
     * Reporting zero pages while the list is empty keeps getItem from taking a modulo by zero.
     */
    override fun getCount(): Int = if (items.isEmpty()) 0 else LOOP_COUNT

    override fun getItem(position: Int): Fragment {
        // With 3 items, position 2500 maps to 2500 % 3 = 1, the second item.
        val (title, content) = items[position % items.size]
        return IntroPageFragment().apply {
            // The texts travel in arguments rather than constructor parameters, so a page that the
            // framework recreates keeps its text.
            arguments = Bundle().apply {
                putString("TITLE", title)
                putString("CONTENT", content)
            }
        }
    }

    companion object {
        /**
         * Starting near page 2500 of 5000 leaves thousands of swipes before either end.
         */
        const val LOOP_COUNT = 5000
    }
}

/** One intro page: its title over its content, centred. */
class IntroPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                text = arguments?.getString("TITLE")
                gravity = Gravity.CENTER
                textSize = 20f
            })
            addView(TextView(context).apply {
                text = arguments?.getString("CONTENT")
                gravity = Gravity.CENTER
            })
        }
    }
}
