/*
 * Swaps dashboardType values between the current slot and the chosen dashboard, saving both
 * through the repository. The current slot is found by using the view model's dashboardType as a
 * list index.
 */
package ride.ui

import app.model.Dashboard
import app.model.ErrorState
import app.model.SuccessState

class SwapDashboardCoroutine(
    private val dashboards: List<Dashboard>,
    private val viewModel: DashboardSettingViewModel,
    private val dashboard: Dashboard
) {

    fun run() {
        val repo = viewModel.dashboardRepository
        try {
            // Exchange dashboard types between the current slot and the chosen dashboard
            val old = dashboards[viewModel.dashboardType].dashboardType
            // For example, if slot 2 holds type A and the chosen row holds type C, slot 2 ends
            // with C and the row with A. Any exception, such as an out-of-range index, posts
            // ErrorState instead, and an update that ran before it stays saved.
            dashboards[viewModel.dashboardType].let {
                it.dashboardType = dashboard.dashboardType
                repo.updateDashboard(it)
            }
            dashboard.let {
                it.dashboardType = old
                repo.updateDashboard(it)
            }
            // indexOf yields -1 when the dashboard is not in the list.
            viewModel.selectedId.postValue(
                    dashboards.indexOf(dashboard))
            viewModel.saveStatus.postValue(
                    SuccessState(null))
        } catch (e: Exception) {
            viewModel.saveStatus.postValue(
                    ErrorState())
        }
    }
}
