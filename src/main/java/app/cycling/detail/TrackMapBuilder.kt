/*
 * Turns a decoded auto-record track into what a Google map needs: one polyline per lap, start and
 * end markers for each lap, and a bounding box over all points. Width, color and icons come from
 * the Application's resources through ApplicationMapParameters. build returns all three together
 * as a GoogleMapParameter.
 */
package app.cycling.detail

import app.core.MarkerIconFactory
import app.model.AutoRecordDetail
import androidx.core.content.ContextCompat as ContextCompatColor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.litzmo.smartz.R
import app.maps.LatLngConverter

class TrackMapBuilder(
    val track: AutoRecordDetail,
    val factory: ApplicationMapParameters
) {
    fun build(): GoogleMapParameter {
        val polyline = arrayListOf<PolylineOptions>()
        val marker = arrayListOf<MarkerOptions>()

        // Each lap is drawn as its own line, so the gaps between laps are not joined. An empty lap
        // still adds a polyline with no points, but it gets no markers.
        track.laps.forEach {
            val options = PolylineOptions().apply {
                addAll(it.points.map(LatLngConverter::toLatLng))
                // getDimensionPixelSize rounds the dimension to whole pixels before it becomes the
                // float width.
                width(
                    factory.application
                        .resources
                        .getDimensionPixelSize(R.dimen.auto_record_track_with)
                        .toFloat()
                )
                color(
                    ContextCompatColor
                        .getColor(factory.application, R.color.colorAutoRecordTrack)
                )
            }
            polyline.add(options)

            // Add Marker for start and end points.
            val start = it.points.firstOrNull()
            start?.let {
                val startMarkerOption = MarkerOptions().apply {
                    icon(
                        MarkerIconFactory.create(
                            factory.application,
                            R.drawable.ic_auto_record_track_start
                        )
                    )
                    position(LatLngConverter.toLatLng(it))
                    // Centers the icon on the point instead of using the default bottom-center
                    // anchor.
                    anchor(0.5F, 0.5F)
                }
                marker.add(startMarkerOption)
            }

            // A lap of one point gets a start and an end marker at the same place.
            val end = it.points.lastOrNull()
            end?.let {
                val endMarkerOption = MarkerOptions().apply {
                    icon(
                        MarkerIconFactory.create(
                            factory.application,
                            R.drawable.ic_auto_record_track_end
                        )
                    )
                    position(LatLngConverter.toLatLng(it))
                    anchor(0.5F, 0.5F)
                }
                marker.add(endMarkerOption)
            }
        }

        //Calculate the bound for the entire track.
        var maxLat = Double.NaN
        var maxLon = Double.NaN
        var minLat = Double.NaN
        var minLon = Double.NaN
        // NaN marks a value not yet set. Math.max and Math.min return NaN when either argument is
        // NaN, so without the check the value would never move. For points (25.0, 121.5) and
        // (25.1, 121.4), the result is max (25.1, 121.5) and min (25.0, 121.4).
        track.flattenPoints.forEach {
            maxLat = if (maxLat.isNaN()) it.latitude else Math.max(maxLat, it.latitude)
            maxLon = if (maxLon.isNaN()) it.longitude else Math.max(maxLon, it.longitude)
            minLat = if (minLat.isNaN()) it.latitude else Math.min(minLat, it.latitude)
            minLon = if (minLon.isNaN()) it.longitude else Math.min(minLon, it.longitude)
        }

        val bound = when {
            // Taken only when flattenPoints is empty, because the four values are always set
            // together. A builder with no points can't build, so there are no bounds.
            maxLat.isNaN() || maxLon.isNaN() || minLat.isNaN() || minLon.isNaN() -> null
            else -> LatLngBounds.Builder().include(LatLng(maxLat, maxLon))
                .include(LatLng(minLat, minLon)).build()
        }
        // bound is null for a track with no points, so users of the result must handle a missing
        // box.
        return GoogleMapParameter(polyline, marker, bound)
    }
}
