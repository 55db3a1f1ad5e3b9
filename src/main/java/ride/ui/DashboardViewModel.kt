package ride.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.q0_2
import app.misc.OrientationEvent
import app.repository.DashboardRepository

class DashboardViewModel(dashboardRepository: DashboardRepository) : ViewModel() {
  val repository: DashboardRepository = dashboardRepository
  val state: q0_2<Any> = q0_2()
  /**
   * Receives OrientationEvent values holding a dashboard index, posted by IndexReportLambda.
   */
  val events: q0_2<OrientationEvent<Int>> = q0_2()
}
