/*
 * Turns the map fragment's callback into a one-shot flow and combines it with the view model's
 * record stream, so a record is drawn only once both the map and a record exist.
 */
package app.cycling.detail

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity

// Shows the loading dialog, then waits for both the map and the record data before drawing them.
suspend fun CoroutineScope.RecordMapLoader(activity: AutoRecordDetailActivity, mapFragment: SupportMapFragment) {
    activity.loadingDialog.show()
    // The wait for the map callback is cancellable, so cancelling the collecting scope abandons
    // it.
    val mapFlow = flow {
        emit(suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        })
    }
    // The map flow emits once, so each later record emission calls showRecord again with the same
    // map.
    combine(mapFlow, activity.viewModel.recordFlow) { map, record -> map to record }
        .collect { (map, record) -> activity.showRecord(map, record) }
}
