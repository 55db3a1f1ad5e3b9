/*
 * Copies a track point's latitude and longitude, in that order, into a new Maps LatLng.
 */
package app.maps

import app.model.AutoRecordPoint
import com.google.android.gms.maps.model.LatLng

/** Map positions of the app's track points. */
object LatLngConverter {
    fun toLatLng(point: AutoRecordPoint): LatLng = LatLng(point.latitude, point.longitude)
}
