/*
 * Backs the dashboard setting screen. It loads the dashboard list once, on an IO coroutine, when
 * created and exposes the selected position and the save outcome as LiveData. Swaps are handed to
 * SwapDashboardCoroutine.
 */
package ride.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Dashboard
import app.model.DetailUiState
import app.repository.DashboardRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DashboardSettingViewModel(
    val dashboardRepository: DashboardRepository,
    val dashboardType: Int
): ViewModel() {

    /**
     * Starts at dashboardType because that same value serves as the list index of the current
     * slot.
     */
    val selectedId = MutableLiveData(dashboardType)

    val dashboards = MutableLiveData<List<Dashboard>>()

    val saveStatus = MutableLiveData<DetailUiState<Any?>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            dashboards.postValue(
                    dashboardRepository.getDashboards())
        }
    }

    /** Swaps the current slot's type with the chosen dashboard's and posts the outcome. */
    fun swapDashboard(dashboards: List<Dashboard>, dashboard: Dashboard) =
        SwapDashboardCoroutine(dashboards, this, dashboard).run()
}
