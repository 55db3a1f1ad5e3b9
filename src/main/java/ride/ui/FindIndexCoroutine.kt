package ride.ui

import app.model.Dashboard
import kotlinx.coroutines.CoroutineScope

class FindIndexCoroutine(
    private val viewModel: DashboardSettingViewModel,
    private val dashboards: List<Dashboard>,
    private val dashboard: Dashboard
) : suspend (CoroutineScope) -> Unit {

    /** The form the dashboard setting row launches: the list first, then the view model and the row's dashboard. */
    constructor(dashboards: List<Dashboard>, continuation: Any?, viewModel: DashboardSettingViewModel, dashboard: Dashboard) :
        this(viewModel, dashboards, dashboard)

    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        // Posts -1 when dashboard is not in the list.
        viewModel.selectedId.postValue(
                dashboards.indexOf(dashboard))
    }
}
