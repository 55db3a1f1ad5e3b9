/*
 * Implements the map-loaded callback by switching on kind, and every kind other than 29 does
 * nothing when the map loads.
 */
package app.events

import com.google.android.gms.maps.GoogleMap
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

/**
 * A merged callback class chosen by kind; only the branch the ride screens use is
 * written. Kind 29: the normal ride's map has loaded, so the map fades in over 500 ms, as on the
 * e-bike ride screen (RideActivity.fadeInMap).
 */
class MultiDispatcher(val kind: Int, val target: Any? = null) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        when (kind) {
            29 -> {
                val map = (target as NormalRideActivity).binding.fragmentContainer
                // Alpha is reset to 0 first, so the fade always starts fully transparent even if
                // the container was already visible.
                map.alpha = 0f
                map.animate().alpha(1f).setDuration(500).start()
            }
        }
    }
}
