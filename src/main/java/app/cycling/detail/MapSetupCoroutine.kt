/*
 * Prepares the activity's GoogleMap in order: it waits for the map object, stores it on the
 * activity, waits for the map to finish loading, applies padding and turns off tilt and rotation,
 * then emits Unit to the given collector. Both waits suspend, so the emit happens only after both
 * callbacks have fired.
 */
package app.cycling.detail

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.litzmo.smartz.R
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity

class MapSetupCoroutine(private val activity: AutoRecordDetailActivity, private val mapFragment: SupportMapFragment) {
    suspend fun invoke(scope: FlowCollector<Any?>) {
        val s = activity
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync(MapReadyListener(continuation))
        }
        activity.map = map
        activity.map?.let {
            // Unlike the wait above, suspendCoroutine ignores cancellation, so the caller stays
            // here until the loaded callback resumes it.
            suspendCoroutine<Unit> { continuation ->
                it.setOnMapLoadedCallback(MapLoadedResumer(continuation))
            }
        }
        val i = AutoRecordDetailActivity.ZERO
        val paddingValueH = s.resources.getDimensionPixelSize(R.dimen.auto_record_map_horizontal_padding)
        val paddingTop = s.resources.getDimensionPixelSize(R.dimen.auto_record_map_top_padding)
        val paddingBottom = s.resources.getDimensionPixelSize(R.dimen.auto_record_map_bottom_padding)
        // The same horizontal value is used on both sides; this padding also insets later
        // newLatLngBounds camera moves.
        activity.map?.setPadding(paddingValueH, paddingTop, paddingValueH, paddingBottom)
        activity.map?.uiSettings?.apply {
            isTiltGesturesEnabled = false
            isRotateGesturesEnabled = false
        }
        scope.emit(Unit)
    }
}
