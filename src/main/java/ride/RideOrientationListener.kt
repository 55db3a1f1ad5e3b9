/*
 * Forwards each known device angle, 0 to 359 degrees, to the view model of whichever ride activity
 * kind names.
 */
package ride

import android.view.OrientationEventListener
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

/**
 * Hands the device angle to the ride screen's orientation tracker, which turns the dashboard and
 * buttons. Kind 0 serves RideActivity, kind 1 NormalRideActivity (imported there as
 * OrientationEvent). An unknown angle (ORIENTATION_UNKNOWN) is not passed on.
 */
class RideOrientationListener(val activity: Any, val kind: Int) :
    OrientationEventListener(activity as android.content.Context) {
    override fun onOrientationChanged(orientation: Int) {
        // ORIENTATION_UNKNOWN is reported when the device lies flat.
        if (orientation == ORIENTATION_UNKNOWN) return
        // activity must be the class that kind names; a mismatch throws ClassCastException on the
        // first angle.
        when (kind) {
            0 -> (activity as RideActivity).viewModel.orientationUtils.updateOrientation(orientation)
            else -> (activity as NormalRideActivity).viewModel.updateOrientation(orientation)
        }
    }
}
