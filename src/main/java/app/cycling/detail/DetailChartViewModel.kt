/*
 * Holds the detail chart screen's state as LiveData for one CyclingRecord. loadRoute fills
 * cyclingData, routePoints, chartLines and loadStatus by posting values. The screen's chart
 * callback writes selectedTab, and its click listener writes explanationClicks.
 */
package app.cycling.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chart.PermissionChecker
import app.misc.OrientationEvent
import app.model.RoutePoint
import app.repository.CyclingDataRepository
import com.github.mikephil.charting.data.LineData
import com.google.android.gms.maps.model.LatLng
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class DetailChartViewModel(
    val cyclingDataRepository: CyclingDataRepository,
    val lineDataFactory: PermissionChecker,
    val record: CyclingRecord
) : ViewModel() {

    /**
     * statsData returns this same object, so an update here reaches observers of either name.
     */
    val cyclingData = MutableLiveData<List<RoutePoint>>()

    /** The ride's points, under the name the chart's selection observer reads. */
    val statsData: MutableLiveData<List<RoutePoint>> get() = cyclingData


    val routePoints = MutableLiveData<ArrayList<LatLng>>()


    val chartLines = MutableLiveData<LineData>()

    val selectedTab = MutableLiveData<Int>()

    val explanationClicks = MutableLiveData<OrientationEvent<Any>>()

    val loadStatus = MutableLiveData<OrientationEvent<Any>>()

    suspend fun loadRoute() = LoadRouteLambda(this)()
}
