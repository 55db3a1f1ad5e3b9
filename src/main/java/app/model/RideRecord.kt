/*
 * Builds the detail screen's totals from a listed AutoRecord and its decoded summary through of.
 * It converts units along the way, while the formatted text comes from RideSummary.
 */
package app.model

import java.time.format.DateTimeFormatter
import model.RideSummary
import tw.com.prinevia.bikonnect2.data.AutoRecord

/**
 * Written from RideDetailBinding (its only reader): the totals of the auto-recorded trip
 * the detail screen shows. [distance] is in kilometres, [averageSpeed] in km/h, [startTime] in Unix
 * seconds, [zoneOffset] the record's UTC offset in hours; the formatted distance, duration and zone
 * come from [RideSummary] (totalDistance in metres, rideDuration in seconds).
 */
class RideRecord(
    override val timeZone: Int,
    override val rideDuration: Long,
    override val totalDistance: Float,
    @JvmField val distance: Float,
    @JvmField val averageSpeed: Float,
    @JvmField val startTime: Long,
    @JvmField val zoneOffset: Int,
) : RideSummary() {

    companion object {
        /** The start date and time as the detail shows it. */
        @JvmField
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

        /** The record's listed totals with the decoded trip's distance, speed and start. */
        fun of(record: AutoRecord, summary: AutoRecordSummary): RideRecord {
            // Converts seconds to hours: 5400 s gives 1.5 h.
            val hours = summary.duration / 3600f
            // A zero duration gives speed 0 instead of dividing by zero, and 12 km over 1.5 h
            // gives 8 km/h. The start time is cut to whole seconds, so 90500 ms becomes 90.
            // timeZone and zoneOffset both take record.timeZone.
            return RideRecord(
                timeZone = record.timeZone,
                rideDuration = record.rideDuration,
                totalDistance = record.totalDistance,
                distance = summary.distance,
                averageSpeed = if (hours > 0f) summary.distance / hours else 0f,
                startTime = summary.startTime / 1000,
                zoneOffset = record.timeZone,
            )
        }
    }
}
