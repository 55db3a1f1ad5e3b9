/*
 * Holds the state of one ride rather than doing any work. The recording service fills its LiveData
 * and fields, screens observe them, and simpleStart clears the per-ride state before each new
 * ride. Several getters are aliases of the same LiveData, so a value posted under one name reaches
 * the observers of all its names.
 */
package app.location

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.cycling.CyclingTracker
import app.location2.CollectedData
import app.location2.LocationCoordinate
import app.location2.RideState
import app.location2.ViewData
import app.misc.OrientationEvent
import app.model.RoutePoint
import tw.com.prinevia.bikonnect2.data.CyclingRecord

/**
 * One ride of the recording service: its tracker, its location provider and route store (both
 * resolved on first use), and what it publishes: the live view data, the ride state, each stored
 * route point, and the finished record.
 */
class RideSession(
    val context: Context,
    var ebikeRide: Boolean,
    val cyclingTracker: CyclingTracker,
    val locationProvider: Lazy<LocationProvider>,
    val cyclingDataSource: Lazy<CyclingDataSource>,
) {
    /** Set by discardRide: stopRide then writes no FIT file and no record. */
    var discarded = false

    /** The track drawn so far (started samples only). */
    val coordinates = ArrayList<LocationCoordinate>()

    val rideStateLive = MutableLiveData<OrientationEvent<ViewData>>()
    /**
     * viewDataLive returns the same object as rideStateLive, just as status and statusLiveData
     * both return modeLive.
     */
    val viewDataLive get() = rideStateLive
    val rideInfoLive = MutableLiveData<CyclingRecord>()
    val modeLive = MutableLiveData<OrientationEvent<RideState>>()
    val statusLiveData get() = modeLive
    val status get() = modeLive
    val statusFlow = MutableLiveData<RoutePoint>()
    val routeLive = MutableLiveData<OrientationEvent<ArrayList<LocationCoordinate>>>()

    /** The totals of the newest sample, kept apart from the tracker's data, which stopRide clears. */
    var statistics: RideStatistics? = null
    var lastCollected: CollectedData? = null
        set(value) {
            field = value
            // Every assignment rebuilds statistics from the sample, and assigning null clears
            // them.
            statistics = value?.let { RideStatistics(it.sportDuration, it.averageSpeed.toDouble()) }
        }

    private val timerHolder = TimerHolder()
    /**
     * Always returns the same TimerHolder, so every caller waits on one lock.
     */
    fun timerHolder() = timerHolder

    /** Readies the session for a new ride of the given kind; tracking starts with startRide. */
    fun simpleStart(ebike: Boolean) {
        ebikeRide = ebike
        discarded = false
        // lastCollected is left as it is. statistics is cleared directly, and the next assignment
        // of lastCollected rebuilds it.
        coordinates.clear()
        statistics = null
    }
}

/** Moving time (s) and average speed (m/s) of a ride. */
class RideStatistics(val sportDuration: Long, val averageSpeed: Double)
