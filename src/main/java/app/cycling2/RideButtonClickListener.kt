/*
 * Handles ride-screen buttons, with kind choosing the action: centre the map on the last location,
 * pause, resume, ask about uploading, or go back. Pause and resume set the binding's active flag
 * straight away, whether or not the service exists.
 */
package app.cycling2

import android.view.View
import app.misc.DialogFactory
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

class RideButtonClickListener(val activity: NormalRideActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val activity = activity
                val controller = activity.viewModel.rideMapController
                val lastLocation = controller.lastLocation
                // Until a location has arrived, the click does nothing.
                if (lastLocation != null) {
                    controller.moveCamera(lastLocation)
                }
            }
            1 -> {
                val activity = activity
                val service = activity.viewModel.cyclingService
                service?.pauseRide()
                // Setting active to true shows the start button for the paused ride.
                activity.binding.setActive(true)
            }
            2 -> {
                val activity = activity
                val service = activity.viewModel.cyclingService
                service?.startRide()
                activity.binding.setActive(false)
            }
            3 -> {
                val activity = activity
                // Yes runs RideDialogClickListener kind 0, which checks and uploads. No runs kind
                // 1, which stops the ride with true.
                DialogFactory.createDialog(
                    activity.getString(R.string.notice),
                    activity.getString(R.string.upload_activity_content),
                    activity.getString(R.string.yes),
                    RideDialogClickListener(activity, 0),
                    activity.getString(R.string.no),
                    RideDialogClickListener(activity, 1)
                )
                    .show(activity.supportFragmentManager, "REQUEST")
            }
            else -> {
                val activity = activity
                activity.onBackPressed()
            }
        }
    }
}
