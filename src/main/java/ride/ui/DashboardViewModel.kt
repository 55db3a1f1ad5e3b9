/*
 * Holds a dashboard repository and two LiveData channels, state and events, with events carrying
 * an OrientationEvent wrapping an Int, which IndexReportLambda fills with a dashboard's index in a
 * list; loadDashboards hands this view model to LoadDashboardCoroutine inside viewModelScope, so
 * the work ends when the view model is cleared.
 */
package ride.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.misc.OrientationEvent
import app.repository.DashboardRepository

class DashboardViewModel(dashboardRepository: DashboardRepository) : ViewModel() {
  val repository: DashboardRepository = dashboardRepository
  val state: MutableLiveData<Any> = MutableLiveData()
  val events: MutableLiveData<OrientationEvent<Int>> = MutableLiveData()

  /** Reads the dashboards on IO and posts them to state. */
  fun loadDashboards() {
    // Dispatchers.IO keeps the read off the main thread, which is why results must go out through
    // postValue rather than setValue.
    viewModelScope.launch(Dispatchers.IO) { LoadDashboardCoroutine(this@DashboardViewModel).run() }
  }
}
