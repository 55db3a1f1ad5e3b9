/*
 * Whatever the kind, every tab's view is made non-clickable. No title or icon is set, and kind is
 * not read here.
 */
package app.tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Sets up the tabs of a paged screen; [kind] picks the screen. Kind 27: the add-bike steps
 * (name, then search) of AddBikeActivity, whose pager only moves through the flow, so the tabs
 * mark the step and do not take taps.
 */
class TabConfigurations(val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.view.isClickable = false
    }
}
