/*
 * Turns any tap on the map into a one-shot event on the IoT location view model; the tap's
 * position is ignored.
 */
package listeners

import app.misc.OrientationEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity

/**
 * A map's click listener; kind 11 is the IoT location screen's small map, where a tap asks the
 * view model to open the full-screen map. It is the only kind the app builds.
 */
class MapClickListener(val kind: Int, val target: Any) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        // Every kind takes the else branch, so target must be an IoTLocationActivity, or the cast
        // throws.
        when (kind) {
            else -> (target as IoTLocationActivity).viewModel.addrLiveData.value = OrientationEvent(Unit)
        }
    }
}
