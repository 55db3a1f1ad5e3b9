/*
 * Handles tab selection according to kind. Kind 0 sets the edited user's gender and marks step
 * flag 8. Kinds 1 and 2 move a ViewPager or a ViewPager2 to the tab's position, the latter with
 * smooth scrolling. Any other kind tells an ActivityTabsFragment's records tab whether it is
 * hidden. target must have the type that kind implies, or the cast throws.
 */
package app.register

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.autorecord.ActivityTabsFragment
import app.model.Gender
import com.google.android.material.tabs.TabLayout.Tab as b_2
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabSelectionListener
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity

class TabSelectedListener(val kind: Int, val target: Any) : TabSelectionListener {
    override fun onTabReselected(tab: b_2?) {}
    override fun onTabUnselected(tab: b_2?) {}
    override fun onTabSelected(tab: b_2?) {
        when (kind) {
            0 -> {
                // Example: position 0 gives MALE, 1 gives FEMALE, and any later tab gives NOT_SAY.
                val g = when (tab!!.position) {
                    0 -> Gender.MALE
                    1 -> Gender.FEMALE
                    else -> Gender.NOT_SAY
                }
                (target as FillInformationActivity).viewModel.let {
                    with(it.userLiveData) {
                        val user = value!!
                        user.info!!.gender = g
                        postValue(user)
                    }
                    // step flag for the gender field
                    it.markStepDone(8)
                }
            }
            1 -> (target as ViewPager).currentItem = tab!!.position
            2 -> (target as ViewPager2).setCurrentItem(tab!!.position, true)
            else -> {
                // A null tab counts as position 0.
                val index = tab?.position ?: 0
                (target as ActivityTabsFragment).run {
                    // The records tab is notified only once it is added. It is told it is hidden
                    // whenever tab 0 is selected.
                    if (recordsTab.value.isAdded)
                        recordsTab.value.onHiddenChanged(index == 0)
                }
            }
        }
    }
}
