/*
 * Holds the state of the ride-detail screen for one CyclingRecord, exposing each screen channel as
 * a MutableLiveData of OrientationEvent. loadRecord runs the bike step and then the route step in
 * order, and the route step reports on stateLiveData and routeLiveData. RoutePointsLoader reads
 * the record field rather than loadRecord's argument, so that field must hold the record before
 * the route loads. Text goes through getString2, which forwards to the injected resolver, and
 * buildRecordItems uses it to turn the record's numbers into label/value rows.
 */
package app.cycling.detail

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.formatDuration
import app.core.formatOneDecimal
import app.fit.FitDecodeManager
import app.misc.StringResolver
import app.model.ActivityItem
import app.model.ActivityItemType
import app.repository.BikeRepository
import app.repository.CyclingDataRepository
import app.repository.CyclingRepository
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import app.misc.OrientationEvent

class AutoRecordViewModel2(
    val bikeRepository: BikeRepository,
    val cyclingDataRepository: CyclingDataRepository,
    val cyclingRecordRepository: CyclingRepository,
    val fitDecodeManager: FitDecodeManager,
    private val resourcesUtils: StringResolver,
    application: Application
) : AndroidViewModel(application), StringResolver {

    /**
     * Read by RoutePointsLoader; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var record: CyclingRecord

    /**
     * The application context outlives any activity, so holding it here does not tie the view
     * model to one screen.
     */
    val appContext: Context = getApplication<Application>().applicationContext

    /**
     * RoutePointsLoader posts LoadingState here first, then SuccessState or ErrorState.
     */
    val stateLiveData: MutableLiveData<OrientationEvent<Any>> = MutableLiveData()

    val recordItemsLiveData: MutableLiveData<OrientationEvent<Any>> = MutableLiveData()

    val dialogLiveData: MutableLiveData<OrientationEvent<Any>> = MutableLiveData()

    /**
     * Receives the LatLng list to draw, either the simplified route or the raw one.
     */
    val routeLiveData: MutableLiveData<OrientationEvent<Any>> = MutableLiveData()

    val errorLiveData: MutableLiveData<OrientationEvent<Any>> = MutableLiveData()

    /**
     * mapClickEvent returns this same object, so a value posted under either name reaches the same
     * observers.
     */
    val deleteStateLiveData: MutableLiveData<OrientationEvent<Any>> = MutableLiveData()

    val speedLiveData: MutableLiveData<OrientationEvent<Any>> = MutableLiveData()

    /** A tap on the map, which opens the full-screen map (the screen observes it as deleteStateLiveData). */
    val mapClickEvent: MutableLiveData<OrientationEvent<Any>> get() = deleteStateLiveData

    /** Shows the record's rows and bike, then decodes (downloading if needed) and draws its route. */
    suspend fun loadRecord(record: CyclingRecord) {
        // Runs to completion before the route loader is created, so route work starts only after
        // the bike step returns.
        LoadBikeLambda(record, this)()
        // The loader catches its own exceptions and reports them on stateLiveData, so route
        // failures do not propagate out of loadRecord.
        RoutePointsLoader(this).load()
    }

    /** Deletes the current record on the server and locally (Room: off the main thread), reporting through speedLiveData. */
    fun saveCyclingRecord() = viewModelScope.launch(Dispatchers.IO) { SaveCyclingRecordLambda(this@AutoRecordViewModel2)() }

    /**
     * Spreads the varargs with *, so the resolver gets each format argument separately rather than
     * one array.
     */
    override fun getString2(i: Int, vararg formatArg: Any?): String {
        return resourcesUtils.getString2(i, *formatArg)
    }

    companion object {
        /**
         * Builds eight rows in display order: four headline values, a TITLE header, then average
         * cadence, power and heart rate. A negative average shows as "--" with its unit still
         * appended.
         */
        fun buildRecordItems(viewModel: AutoRecordViewModel2, record: CyclingRecord): List<ActivityItem> {
            val activityItemType = ActivityItemType.VALUE
            val durationItem = ActivityItem(activityItemType, viewModel.getString2(R.string.ride_duration), record.movingTime.formatDuration())
            // The factor 3.6 turns metres per second into kilometres per hour, e.g. 10 m/s becomes
            // 36 before one-decimal formatting and the km/h unit.
            val maxSpeedItem = ActivityItem(
                activityItemType,
                viewModel.getString2(R.string.highest_speed),
                "${(record.maxSpeed * 3.6).formatOneDecimal()} ${viewModel.getString2(R.string.fmt_kmh)}"
            )
            val caloriesItem = ActivityItem(
                activityItemType,
                viewModel.getString2(R.string.calorie),
                "${record.calorie.formatOneDecimal()} ${viewModel.getString2(R.string.fmt_k_cal)}"
            )
            // ascentAltitude goes through toString, so unlike speed and calories it gets no
            // one-decimal formatting.
            val elevationItem = ActivityItem(
                activityItemType,
                viewModel.getString2(R.string.elevation),
                record.ascentAltitude.toString() + " " + viewModel.getString2(R.string.fmt_m)
            )
            // Header row with an empty value, separating the headline values from the averages.
            val titleItem = ActivityItem(ActivityItemType.TITLE, viewModel.getString2(R.string.other_data), "")
            // Only values below 0 become "--"; zero prints as a number, e.g. -1 gives "-- rpm" and
            // 0 gives "0 rpm".
            val cadenceItem = ActivityItem(
                activityItemType,
                viewModel.getString2(R.string.cadence),
                "${record.avgCadence.let { if (it < 0) "--" else it }} ${viewModel.getString2(R.string.fmt_rpm)}"
            )
            val powerItem = ActivityItem(
                activityItemType,
                viewModel.getString2(R.string.power),
                "${record.avgPower.let { if (it < 0) "--" else it }} ${viewModel.getString2(R.string.fmt_watts)}"
            )
            // Same rule written the other way round: values from 0 up print, negatives become
            // "--".
            val heartRateItem = ActivityItem(
                activityItemType,
                viewModel.getString2(R.string.heart_rate),
                "${record.avgHeartRate.let { if (it >= 0) it else "--" }} ${viewModel.getString2(R.string.fmt_bpm)}"
            )
            return listOf(durationItem, maxSpeedItem, caloriesItem, elevationItem, titleItem, cadenceItem, powerItem, heartRateItem)
        }
    }
}
