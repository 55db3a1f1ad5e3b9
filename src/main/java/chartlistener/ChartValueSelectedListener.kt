/*
 * Links the ride chart to the ride map. Selecting a chart point moves one reused highlight marker,
 * stored on the activity, to the matching GPS sample, and clearing the selection hides that
 * marker. The marker is created on the first selection that happens after the map is ready; later
 * selections only move it and make it visible again.
 */
package chartlistener

import app.core.MarkerIconFactory
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailChartActivity

/**
 * The ride chart's selection listener (kind 12, the only one the callers use): the selected
 * value's sample (the one nearest the entry's distance, in km) is marked on the map; clearing the
 * selection hides the mark.
 */
class ChartValueSelectedListener(val kind: Int, val activity: ActivityDetailChartActivity) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry, h: Highlight) {
        // When no samples are loaded yet, there is nothing to mark.
        val points = activity.viewModel.cyclingData.value ?: return
        // A sample's distance is in metres and the entry's x is in km. For example, x = 2.5 picks
        // the sample whose distance is nearest 2500 m. Every selection scans all samples.
        val point = points.minByOrNull { Math.abs(it.distance / 1000 - e.x) } ?: return
        val position = LatLng(point.latitude, point.longitude)
        val marker = activity.highlightMarker
        if (marker != null) {
            marker.position = position
            marker.isVisible = true
        } else if (activity.isMapReady) {
            activity.highlightMarker = activity.map.addMarker(
                MarkerOptions().position(position).anchor(0.5f, 0.5f)
                    .icon(MarkerIconFactory.create(activity, R.drawable.icon_marker))
            )
        }
    }

    override fun onNothingSelected() {
        activity.highlightMarker?.isVisible = false
    }
}
