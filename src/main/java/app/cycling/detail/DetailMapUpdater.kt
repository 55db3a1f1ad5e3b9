/*
 * Serves the detail activity as a one-argument callback whose behaviour depends on type: type 0
 * ignores its argument and closes the activity, any other type casts the argument to
 * AutoRecordPoint and shows it on the map. The marker lives on the activity, so the first point
 * creates it and later points only move it.
 */
package app.cycling.detail

import app.maps.LatLngConverter
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import app.model.AutoRecordPoint
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity

class DetailMapUpdater(private val activity: AutoRecordDetailActivity, private val type: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        val s = activity
        when (type) {
            0 -> {
                val i = AutoRecordDetailActivity.ZERO
                // Returns the Unit from finish(), so callers get no value back.
                return s.finish()
            }
            else -> return it.let { autoRecordPoint -> updateMarker(autoRecordPoint as AutoRecordPoint?) }
        }
    }

    // Adds the position marker on first use and moves it afterwards
    private fun updateMarker(autoRecordPoint: AutoRecordPoint?) {
        when {
            // While the activity has no map yet, the point is dropped rather than queued.
            autoRecordPoint != null -> activity.map?.let {
                if (activity.marker == null) {
                    // Anchor 0.5/0.5 centres the icon on the point, and zIndex 0.1 draws it above
                    // overlays left at the default of zero.
                    activity.marker = it.addMarker(
                        MarkerOptions().icon(
                            BitmapDescriptorFactory.fromResource(2131165435)
                        ).position(
                            LatLngConverter.toLatLng(autoRecordPoint)
                        ).anchor(0.5f, 0.5f).zIndex(0.1f)
                    )
                } else {
                    activity.marker?.position = LatLngConverter.toLatLng(autoRecordPoint)
                }
            }
            else -> {
                val i = AutoRecordDetailActivity.ZERO
            }
        }
    }
}
