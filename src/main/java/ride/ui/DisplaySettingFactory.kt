/*
 * Builds a new object on each call: a DashboardSettingAdapter over the activity's view model for
 * type 0, or a LoadingPopupWindow for any other type, returned as Any.
 */
package ride.ui

import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingListActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class DisplaySettingFactory(
    private val activity: DisplaySettingListActivity,
    type: Int
): () -> Any {

    private val notify = type

    override fun invoke(): Any = when(notify) {
        0 -> DashboardSettingAdapter(activity.viewModel)
        else -> LoadingPopupWindow(activity)
    }
}
