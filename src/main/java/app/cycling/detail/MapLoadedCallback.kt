/*
 * Waits until the map reports that it has loaded before attaching its click listener. After that,
 * every tap posts a new OrientationEvent to the detail view model.
 */
package app.cycling.detail

import app.misc.OrientationEvent
import com.google.android.gms.maps.GoogleMap
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity

/**
 * The ride detail map has loaded (kind 24, the only one used): from then on a tap on the map asks
 * for the full-screen map (the view model's map-click event).
 */
class MapLoadedCallback(val kind: Int, val activity: ActivityDetailActivity, val map: GoogleMap) :
    GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        // The tap position is ignored. postValue hands the event to the main thread.
        map.setOnMapClickListener { activity.viewModel.mapClickEvent.postValue(OrientationEvent(Unit)) }
    }
}
