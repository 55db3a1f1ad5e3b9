package ride.ui

import app.misc.OrientationEvent
import app.model.Dashboard
import kotlinx.coroutines.CoroutineScope

class IndexReportLambda(
    val `items`: List<Dashboard>,
    val `target`: Dashboard,
    val `viewModel`: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    /** The form the tile row launches, with the view model's state value (a dashboard list). */
    @Suppress("UNCHECKED_CAST")
    constructor(items: Any, target: Dashboard, viewModel: DashboardViewModel, continuation: Any?) :
        this(items as List<Dashboard>, target, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
      // indexOf gives -1 when target is not in items, and that -1 is still emitted.
      viewModel.events.postValue(OrientationEvent(items.indexOf(target)))
    }
}
