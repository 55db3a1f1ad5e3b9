/*
 * Updates one CollectedData in place on each call. It reads the newest and previous samples, adds
 * the distance between them to the running totals, and then lets each updater refresh its own
 * figures. The updaters run in list order, so each one sees whatever the earlier ones wrote.
 */
package app.calculator

import altitude.AltitudeDataSource
import android.location.Location
import app.cycling.state.CyclingStatus
import app.events.StatisticsStrategy
import app.location2.CollectedData
import app.statistics.AltitudeAccumulator
import app.statistics.StatisticsDispatcher
import app.statistics.StatisticsUpdater

/**
 * Works out a ride's statistics from its newest sample: speed and the distance from the previous
 * sample (counted as riding, manually paused or auto-paused distance by the ride's status), then
 * time, durations, speeds, cadence, power and altitude through the [StatisticsUpdater]s.
 */
class CalculatorManager(
    private val updaters: List<StatisticsUpdater> = listOf(
        StatisticsDispatcher(3), StatisticsDispatcher(6), StatisticsDispatcher(2), StatisticsDispatcher(5),
        StatisticsDispatcher(4), StatisticsDispatcher(1), AltitudeAccumulator(AltitudeDataSource.GPS)
    )
) {
    fun calculate(collectedData: CollectedData) {
        // With no newest sample, nothing changes, not even speed.
        val current = collectedData.lastRawData ?: return
        collectedData.speed = current.gpsSpeed
        // On the first sample there is no previous one, so only speed and the updaters run.
        val previous = collectedData.rawData
        if (previous != null) {
            // distanceBetween writes metres into result[0]. For example, two points 0.001 degrees
            // of latitude apart give about 111 m.
            val result = FloatArray(1)
            Location.distanceBetween(previous.latitude, previous.longitude, current.latitude, current.longitude, result)
            val distance = result[0]
            collectedData.distanceDiff = distance
            // totalDistance grows in every status, STOP included, while each status total grows
            // only under its own status.
            collectedData.totalDistance += distance
            when (collectedData.cyclingStatus) {
                CyclingStatus.START -> collectedData.sportDistance += distance
                CyclingStatus.PAUSE -> collectedData.manualPauseDistance += distance
                CyclingStatus.AUTO_PAUSE -> collectedData.autoPauseDistance += distance
                CyclingStatus.STOP -> {}
            }
        }
        for (updater in updaters) {
            // Every updater receives the same StatisticsStrategy object.
            updater.update(collectedData, StatisticsStrategy)
        }
    }
}
