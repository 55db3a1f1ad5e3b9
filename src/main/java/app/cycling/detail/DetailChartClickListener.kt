/*
 * Click handler for the detail chart screen: mode 0 sends a fresh event to the view model's
 * explanationClicks, and any other mode finishes the activity.
 */
package app.cycling.detail

import android.view.View
import app.misc.OrientationEvent
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailChartActivity

class DetailChartClickListener(val activity: ActivityDetailChartActivity, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.viewModel.explanationClicks.value = OrientationEvent(Unit)
            }
            else -> {
                activity.finish()
            }
        }
    }
}
