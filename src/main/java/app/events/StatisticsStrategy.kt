/*
 * Checks one collected sample at a time. An auto-paused or stopped ride gives false, and so does a
 * drift or other segment, so the statistics stay as they were.
 */
package app.events

import app.cycling.state.CyclingStatus
import app.location.SegmentKinds
import app.location2.CollectedData

/** Ride statistics (max and average speed, altitude) count only while riding over normal segments. */
object StatisticsStrategy {
    @JvmStatic
    fun shouldUpdateStatistics(collectedData: CollectedData): Boolean =
        collectedData.cyclingStatus == CyclingStatus.START && collectedData.abnormalType == SegmentKinds.NORMAL
}
