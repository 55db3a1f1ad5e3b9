/*
 * Both branches run the same three steps in the same order: end the service link (unbind for
 * RideActivity, stop for NormalRideActivity), set the home pager to page 0, then finish. A false
 * value returns before any cast. Any kind other than 2 casts activity to NormalRideActivity, so an
 * activity of another type throws ClassCastException.
 */
package app.tasks

import app.settings.RideStatusSettings
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

/**
 * Runs a ride screen's reaction to its ride-stopped flag on the main thread. The flag turns true
 * once the ride is stopped without an upload (stopRide(true)): the service is unbound and stopped
 * and the screen closes, back to the home pager's ride tab. Kind 2 is the e-bike screen
 * (RideActivity), kind 3 the normal one; false does nothing.
 */
class BooleanActionRunnable(val value: Boolean, val activity: Any, val kind: Int) : Runnable {
    override fun run() {
        if (!value) return
        when (kind) {
            2 -> {
                val screen = activity as RideActivity
                screen.unbindCyclingService()
                RideStatusSettings.instance.setHomePager(0)
                screen.finish()
            }
            else -> {
                val screen = activity as NormalRideActivity
                screen.stopCyclingService()
                RideStatusSettings.instance.setHomePager(0)
                screen.finish()
            }
        }
    }
}
