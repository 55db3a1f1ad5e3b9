package ride.ui

import app.misc.OrientationEvent
import app.model.Dashboard
import kotlinx.coroutines.CoroutineScope

class IndexReportLambda(
    val `items`: List<Dashboard>,
    val `target`: Dashboard,
    val `viewModel`: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      // indexOf gives -1 when target is not in items, and that -1 is still emitted.
      viewModel.events.postValue(OrientationEvent(items.indexOf(target)))
    }
}
