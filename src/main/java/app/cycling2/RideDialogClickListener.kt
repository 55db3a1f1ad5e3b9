/*
 * Handles dialog buttons of the ride screen, with kind choosing the action. Kind 0 uploads the
 * ride if it is long enough and otherwise shows a failure dialog that leads to kind 2. Kinds 1 and
 * 2 stop the ride, kind 3 finishes the activity, and the else branch stops the service, sets the
 * home pager and finishes.
 */
package app.cycling2

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.location2.ViewData
import app.misc.DialogFactory
import app.misc.OrientationEvent
import app.settings.RideStatusSettings
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

class RideDialogClickListener(val activity: NormalRideActivity, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        when (kind) {
            0 -> {
                val activity = activity
                val orientation =
                    activity.viewModel.cyclingService!!.getRideStateLive().value as OrientationEvent<*>?
                if (orientation != null) {
                    val stats = orientation.orientation as ViewData?
                    // Only rides of at least 200 m or 120 s are uploaded.
                    if (stats != null && (stats.totalDistance.toFloat() >= 200f || stats.totalSeconds.toInt() >= 120)) {
                        val viewModel = activity.viewModel
                        // The upload runs on the IO dispatcher inside viewModelScope, and the
                        // return skips the failure dialog.
                        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.uploadRide() }
                        return
                    }
                }
                // Reached when there is no state, no stats, or the ride is too short. OK then
                // stops the ride through kind 2.
                DialogFactory.createDialog(
                    activity.getString(R.string.dialog_failure_title),
                    activity.getString(R.string.upload_activity_not_sufficient),
                    activity.getString(R.string.dialog_ok),
                    RideDialogClickListener(activity, 2)
                ).show(activity.supportFragmentManager, "ERROR")
            }
            1 -> {
                val activity = activity
                activity.viewModel.stopRide(true)
            }
            2 -> {
                val activity = activity
                activity.viewModel.stopRide(true)
            }
            3 -> {
                val activity = activity
                activity.finish()
            }
            else -> {
                val activity = activity
                activity.stopCyclingService()
                RideStatusSettings.instance.setHomePager(2)
                activity.finish()
            }
        }
    }
}
