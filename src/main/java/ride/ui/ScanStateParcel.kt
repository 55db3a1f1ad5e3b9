/*
 * Connects a bound cycling service to one of two ride view models. isBound, and its read-only
 * alias bound, follow the latest connection callback. Connect sets the view model's service and
 * posts a true event; disconnect reverses both.
 */
package ride.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.location.CyclingBinder
import app.misc.OrientationEvent

/**
 * The ride screens' connection to CyclingService (the name is the minified one the callers use).
 * Kind 0 serves ride.ui.RideViewModel (e-bike ride), any other kind app.cycling2.RideViewModel
 * (normal ride): on connect the view model gets the service and its connected flag turns true;
 * on disconnect both are cleared.
 */
class ScanStateParcel(val viewModel: Any, val kind: Int) : ServiceConnection {
    /**
     * Both callbacks set it before touching the view model.
     */
    var isBound = false
    val bound get() = isBound

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // binder must be a CyclingBinder. Any other binder, or null, makes the cast throw before
        // isBound changes.
        val service = (binder as CyclingBinder).service
        isBound = true
        when (kind) {
            0 -> (viewModel as RideViewModel).apply {
                cyclingService = service
                dashboardSettings.value = OrientationEvent(true)
            }
            else -> (viewModel as app.cycling2.RideViewModel).apply {
                cyclingService = service
                statusLiveData.value = OrientationEvent(true)
            }
        }
    }

    /**
     * Android calls this when the service's process is lost, not on unbindService. An unbind by
     * itself leaves isBound true and the service stored.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        isBound = false
        when (kind) {
            0 -> (viewModel as RideViewModel).apply {
                cyclingService = null
                dashboardSettings.value = OrientationEvent(false)
            }
            else -> (viewModel as app.cycling2.RideViewModel).apply {
                cyclingService = null
                statusLiveData.value = OrientationEvent(false)
            }
        }
    }
}
