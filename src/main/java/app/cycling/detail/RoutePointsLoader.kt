/*
 * Loads a record's route for the detail view model and reports progress on stateLiveData as
 * Loading, then Success or Error. Points are fetched on the IO dispatcher, turned into LatLng,
 * simplified with a tolerance of 0.0001, and posted to routeLiveData before Success, so the route
 * is already queued when the state changes.
 */
package app.cycling.detail

import app.core.RouteSimplifier
import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.LoadingState
import app.model.RoutePoint
import app.model.SuccessState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class RoutePointsLoader(private val viewModel: AutoRecordViewModel2) {
    suspend fun load() {
        val liveData = viewModel.stateLiveData
        try {
            // postValue works off the main thread, but if several posts land before the main
            // thread runs, observers see only the last.
            liveData.postValue(OrientationEvent<Any>(LoadingState<Any>(null)))
            // Reads viewModel.record, so the lateinit field must be set before load is called.
            val points = withContext(Dispatchers.IO) { routePointsOf(viewModel.record, viewModel) }
            // Keeps the order of the returned points, so the route is drawn in that order.
            val raw = points.map { LatLng(it.latitude, it.longitude) }
            val simplified = RouteSimplifier.simplify(raw, 0.0001)
            // A simplified route of a single point is useless, so the full route is shown instead
            val toShow = if (simplified.size > 1) simplified else raw
            viewModel.routeLiveData.postValue(OrientationEvent(toShow))
            liveData.postValue(OrientationEvent<Any>(SuccessState<Any>(null)))
        } catch (e1: Exception) {
            e1.printStackTrace()
            // Any failure in fetching, converting or simplifying ends here, and no route is
            // posted.
            liveData.postValue(OrientationEvent<Any>(ErrorState<Any>(e1)))
        }
    }
}

private suspend fun routePointsOf(record: CyclingRecord, viewModel: AutoRecordViewModel2): List<RoutePoint> =
    DownloadFitLambda(record, viewModel)()
