/*
 * Assembles an auto-record's detail from messages already decoded. Records that carry a position
 * become points. The laps and the fallback summary are then both derived from that one point list,
 * and the result bundles summary, laps and points. The optional session only feeds the summary.
 */
package vj

import app.fit.FitMessageListener
import app.model.AutoRecordDetail
import app.model.AutoRecordLap
import app.model.AutoRecordPoint
import app.model.AutoRecordSummary
import com.garmin.fit.LapMesg
import com.garmin.fit.RecordMesg
import com.garmin.fit.SessionMesg

/**
 * Turns an auto-record's decoded FIT messages into its detail: each point's duration counts from
 * the first record, speed is in km/h and distance in km; a lap holds the points from its start
 * time to its end (a file without laps gives one lap of all points). Totals come from the session,
 * or from the points when the file has none.
 */
object AutoRecordDetailBuilder {
    fun build(session: SessionMesg?, laps: List<LapMesg>, records: List<RecordMesg>): AutoRecordDetail {
        // Taken from the first record even when that record is dropped below for lacking a
        // position; with no records it is 0.
        val start = records.firstOrNull()?.timestamp?.date?.time ?: 0L
        val points = records.filter { it.positionLat != null && it.positionLong != null }.map {
            val time = it.timestamp.date.time
            // FIT gives speed in m/s and distance in m, so 5 m/s becomes 18 km/h. The duration
            // truncates: 1999 ms after the start gives 1 s.
            AutoRecordPoint(time, (time - start) / 1000, (it.enhancedSpeed ?: it.speed ?: 0f) * 3.6f,
                (it.distance ?: 0f) / 1000f, it.batterySoc?.toInt(),
                it.positionLat * FitMessageListener.SEMICIRCLE_DEGREES, it.positionLong * FitMessageListener.SEMICIRCLE_DEGREES)
        }
        val lapList = if (laps.isEmpty()) listOf(AutoRecordLap(ArrayList(points))) else laps.map { lap ->
            val from = lap.startTime?.date?.time ?: Long.MIN_VALUE
            val to = lap.timestamp?.date?.time ?: Long.MAX_VALUE
            // Both bounds are inclusive, so a point stamped exactly at a lap boundary lands in
            // both laps. A lap missing its start or end is open on that side.
            AutoRecordLap(ArrayList(points.filter { it.timestamp in from..to }))
        }
        val summary = if (session != null) AutoRecordSummary(session.startTime?.date?.time ?: start,
            (session.totalTimerTime ?: 0f).toLong(), (session.totalDistance ?: 0f) / 1000f)
        else AutoRecordSummary(start, points.lastOrNull()?.cumulativeDuration ?: 0L, points.lastOrNull()?.cumulativeDistance ?: 0f)
        return AutoRecordDetail(summary, lapList, points)
    }
}
