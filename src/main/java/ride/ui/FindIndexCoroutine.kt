package ride.ui

import app.model.Dashboard

class FindIndexCoroutine(
    private val viewModel: DashboardSettingViewModel,
    private val dashboards: List<Dashboard>,
    private val dashboard: Dashboard
) {

    fun run() {
        // Posts -1 when dashboard is not in the list.
        viewModel.selectedId.postValue(
                dashboards.indexOf(dashboard))
    }
}
