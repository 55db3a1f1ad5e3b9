package app.cycling.detail

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Holds the lines, the markers and the camera bounds needed to draw a route (no bounds for a
 * route without points).
 */
data class GoogleMapParameter (
    val polylineOptions: ArrayList<PolylineOptions>,
    val markerOptions: ArrayList<MarkerOptions>,
    val bounds: LatLngBounds?,
)
