/*
 * Turns each GPS fix into altitude statistics on the shared CollectedData. The current altitude is
 * always refreshed, but min, max, gain and descent change only when StatisticsStrategy allows it.
 * Gain and descent are measured against lastAltitudePoint, a baseline kept across calls.
 */
package app.statistics

import app.events.StatisticsStrategy
import app.location2.CollectedData
import app.location2.RawData
import altitude.AltitudeDataSource

class AltitudeAccumulator(altitudeDataSource: AltitudeDataSource) :
    StatisticsUpdater {
    @JvmField
    var lastAltitudePoint: RawData? = null

    @JvmField
    val MIN_ALTITUDE_DELTA = 1.5f
    @JvmField
    val MAX_ALTITUDE_DELTA = 5f
    @JvmField
    val MIN_ALTITUDE_TIME_DELTA = 5f

    override fun update(
        collectedData: CollectedData,
        statisticsCalculationStrategy: StatisticsStrategy
    ) {
        val lastRawData = collectedData.lastRawData ?: return
        val gpsAltitude = lastRawData.gpsAltitude
        if (gpsAltitude.isNaN()) {
            return
        }
        // This is set before the strategy check, so the live altitude updates even when statistics
        // are not updated.
        collectedData.altitude = gpsAltitude
        if (!StatisticsStrategy.shouldUpdateStatistics(collectedData)) {
            return
        }
        // Min and max start as NaN, and Math.max with NaN yields NaN, so the first valid fix seeds
        // them.
        if (collectedData.maxAltitude.isNaN()) {
            collectedData.maxAltitude = gpsAltitude
        }
        collectedData.maxAltitude = Math.max(collectedData.maxAltitude, gpsAltitude)
        if (collectedData.minAltitude.isNaN()) {
            collectedData.minAltitude = gpsAltitude
        }
        collectedData.minAltitude = Math.min(collectedData.minAltitude, gpsAltitude)
        val previousPoint = lastAltitudePoint
        if (previousPoint != null) {
            val lastAltitude = previousPoint.gpsAltitude
            if (lastAltitude.isNaN()) {
                lastAltitudePoint = lastRawData
                return
            }
            // If the fix comes too soon, it is skipped without moving the baseline, so the next
            // fix is compared to the same older point.
            if (lastRawData.time - previousPoint.time < MIN_ALTITUDE_TIME_DELTA) {
                return
            }
            val deltaAltitude = gpsAltitude - lastAltitude
            val abs = Math.abs(deltaAltitude)
            // changes that are too small or too large are treated as noise
            if (abs < MIN_ALTITUDE_DELTA || abs >= MAX_ALTITUDE_DELTA) {
                return
            }
            // Example: with a baseline of 100 and a fix of 103 arriving 5 or more time units
            // later, abs is 3, so gainAltitude grows by 3 and this fix becomes the baseline. A fix
            // of 106 instead (abs 6) is dropped, and the baseline stays at 100.
            if (deltaAltitude > 0f) {
                collectedData.gainAltitude = collectedData.gainAltitude + abs
            }
            if (deltaAltitude < 0f) {
                collectedData.descentAltitude = collectedData.descentAltitude + abs
            }
        }
        lastAltitudePoint = lastRawData
    }
}
