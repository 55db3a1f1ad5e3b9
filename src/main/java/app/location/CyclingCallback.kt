/*
 * Turns tracker callbacks into UI and storage updates for a RideSession, with the integer kind
 * choosing which one argument type invoke casts to and handles. Kind 0 takes a CollectedData
 * sample. It records the sample, extends the coordinate track, posts view data and a route point,
 * and writes the point to the database. Kind 1 maps a CyclingStatus to a RideState, kind 2 starts
 * or stops the 3-second timer for a pause flag, and kind 3 copies bike information into the raw
 * data provider. Any other kind takes a Boolean that can stop the timer and then wakes a waiter on
 * the timer lock. Every branch works on the owner's shared state through run.
 */
package app.location

import app.bike.protocol.RideBikeInformation
import app.location2.CollectedData
import app.location2.LocationCoordinate
import app.location2.RideState
import app.location2.ViewData
import app.metrics.Altitude
import app.metrics.Battery
import app.metrics.Cadence
import app.metrics.Calories
import app.metrics.HeartRate
import app.metrics.Power
import app.metrics.Speed
import app.misc.OrientationEvent
import app.model.RoutePoint
import app.cycling.state.CyclingStatus
import app.cycling.state.CyclingStatusDefault
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function1
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timerTask

class CyclingCallback(
        val owner: RideSession,
        val kind: Int
) : Function1<Any?, Unit> {

    /**
     * A p1 of the wrong type for the kind throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val data = p1 as CollectedData
                this.owner.run {
                    val cyclingStatus = data.cyclingStatus
                    // lastCollected always holds the newest sample, even while paused or stopped;
                    // only START samples add a coordinate to the track below.
                    lastCollected = data
                    if (cyclingStatus == CyclingStatusDefault.START) {
                        val rawData = data.lastRawData
                        // -91 / -181 lie outside valid coordinates and mark a missing fix
                        val latitude = rawData?.latitude ?: -91.0
                        val longitude = rawData?.longitude ?: -181.0
                        val bearing = rawData?.bearing ?: 0f
                        val coord = LocationCoordinate()
                        coord.latitude = latitude
                        coord.longitude = longitude
                        coord.bearing = bearing
                        coordinates.add(coord)
                    }
                    val duration = data.sportDuration
                    val distance = data.sportDistance

                    // During AUTO_PAUSE or PAUSE the shown current speed is forced to 0, while max
                    // and average still come from data; for example, a paused sample with speed 18
                    // shows 0.
                    val currSpeed = when (cyclingStatus) {
                        CyclingStatusDefault.AUTO_PAUSE, CyclingStatusDefault.PAUSE -> 0
                        else -> data.speed
                    }
                    val speed = Speed(
                            currSpeed,
                            data.maxSpeed,
                            0,
                            data.averageSpeed
                    )
                    val cadenceData = Cadence(
                            data.cadence,
                            data.maxCadence,
                            0,
                            data.averageCadence,
                            data.totalCadence
                    )
                    val hrData = HeartRate(
                            data.heartRateCount,
                            data.maxHeartRate,
                            0,
                            data.averageHeartRate,
                            data.totalHeartRate
                    )
                    val altitude = Altitude(
                            data.altitude,
                            data.maxAltitude,
                            data.minAltitude,
                            data.gainAltitude,
                            data.descentAltitude
                    )
                    val power = Power(
                            data.power,
                            data.maxPower,
                            0,
                            data.averagePower,
                            data.totalPower
                    )
                    val calories = Calories(0, 0, 0, 0, data.totalCalories)
                    val batteryData = Battery(
                            data.lastRawData?.eBikeBattery ?: 0f,
                            data.batteryUsage
                    )
                    val viewData = ViewData(
                            duration,
                            distance,
                            speed,
                            cadenceData,
                            hrData,
                            altitude,
                            power,
                            calories,
                            data.lastRawData?.eBikeSpeed ?: 0,
                            coordinates,
                            batteryData,
                            data.lastRawData?.eBikeTuning
                    )
                    // The branch must run off the main thread (assertNotMainThread below throws
                    // otherwise), so view data goes out through postValue.
                    viewDataLive.postValue(OrientationEvent(viewData))
                    val point = RoutePoint()
                    point.timestamp = data.lastRawData?.time ?: 0L
                    point.altitude = data.altitude
                    point.batterySoc = data.lastRawData?.eBikeBattery?.toDouble()
                    point.cadence = data.cadence?.toDouble()
                    // Distance leaves out what was ridden during a manual pause: totalDistance
                    // 5000 with manualPauseDistance 300 stores 4700.
                    point.distance = (data.totalDistance - data.manualPauseDistance).toDouble()
                    point.horizontalAccuracy = (data.lastRawData?.eBikeSpeed ?: 0f).toDouble()
                    point.heartRate = data.heartRateCount.toDouble()
                    // These are the same out-of-range sentinels as the track coordinate when no
                    // raw fix exists.
                    point.latitude = data.lastRawData?.latitude ?: -91.0
                    point.longitude = data.lastRawData?.longitude ?: -181.0
                    point.speed = data.speed.toDouble()
                    point.power = data.power.toDouble()
                    point.tuning = data.lastRawData?.eBikeTuning ?: 0
                    statusFlow.postValue(point)
                    val dataSource = this.cyclingDataSource.value
                    // Every point is stored under the fixed id "temp_id", the same key
                    // CyclingDataSource.refresh binds for its delete.
                    point.cyclingId = "temp_id"
                    val dao = dataSource.repository.cyclingDataDao
                    val database = dao.database
                    database.assertNotMainThread()
                    // endTransaction in finally commits only if setTransactionSuccessful ran, so a
                    // failing insert is rolled back and its exception leaves invoke.
                    database.beginTransaction()
                    try {
                        dao.statement.insert(point)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                    timerHolder()
                }
            }
            1 -> {
                val status = p1 as CyclingStatus
                // Any status object other than the four default constants throws
                // NoWhenBranchMatchedException.
                val uiStatus = when (status) {
                    CyclingStatusDefault.START -> RideState.START
                    CyclingStatusDefault.AUTO_PAUSE -> RideState.AUTO_PAUSE
                    CyclingStatusDefault.PAUSE -> RideState.PAUSE
                    CyclingStatusDefault.STOP -> RideState.STOP
                    else -> throw NoWhenBranchMatchedException()
                }
                this.owner.statusLiveData.setValue(OrientationEvent(uiStatus))
            }
            2 -> {
                val paused = p1 as Boolean
                this.owner.run {
                    // true cancels and drops the holder's timer; false creates one only when none
                    // exists, so repeated resumes do not stack timers.
                    if (paused) {
                        val timerH = timerHolder()
                        timerH.timer?.cancel()
                        timerH.timer = null
                    } else {
                        val timerH = timerHolder()
                        val timer = timerH.timer
                        if (timer == null) {
                            val newTimer = Timer()
                            timerH.timer = newTimer
                            // The period is 3 s = 3000 ms with delay 0, so tick runs at once and
                            // then every 3000 ms on the Timer's own thread.
                            val interval = TimeUnit.SECONDS.toMillis(3L)
                            newTimer.schedule(
                                    timerTask { timerH.tick() }, 0L, interval
                            )
                        }
                    }
                    // Only e-bike rides touch the raw data provider, and resuming also clears its
                    // heartRate and power to null.
                    if (ebikeRide) {
                        val provider = cyclingTracker.rawDataProvider
                        provider.isEnabled = paused
                        if (!paused) {
                            provider.apply {
                                heartRate = null
                                power = null
                            }
                        }
                    }
                }
            }
            3 -> {
                val info = p1 as RideBikeInformation
                this.owner.run {
                    // Because run is inline, this return leaves invoke itself, so non-e-bike rides
                    // ignore bike information.
                    if (!ebikeRide) {
                        return
                    }
                    val provider = cyclingTracker.rawDataProvider
                    // Information flagged with an error leaves the provider unchanged.
                    if (!info.hasError) {
                        provider.apply {
                            cadence = info.stateOfCharge.toFloat()
                            power = info.cadence.toFloat()
                            currentSpeed = info.speed.toFloat() / 3.6f
                            averageSpeed = currentSpeed
                            heartRate = info.gear
                        }
                    }
                }
            }
            else -> {
                val flag = p1 as Boolean
                this.owner.run {
                    // true also stops and drops the timer before the waiter is woken.
                    if (flag) {
                        val timerH = timerHolder()
                        timerH.timer?.cancel()
                        timerH.timer = null
                    }
                    val timerH = timerHolder()
                    // notify needs the monitor of lock, hence the synchronized block; it wakes at
                    // most one thread waiting on that lock, and the cast makes Object.notify
                    // reachable from Kotlin.
                    synchronized(timerH.lock) {
                        (timerH.lock as java.lang.Object).notify()
                    }
                }
            }
        }
    }
}
