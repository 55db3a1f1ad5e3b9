/*
 * The FIT SDK's message broadcaster feeds this listener. Each record that has both coordinates
 * adds one point to a list, and getMessages reads that list back once decoding has ended.
 */
package app.fit

import app.model.RoutePoint
import com.garmin.fit.RecordMesg
import com.garmin.fit.RecordMesgListener

/**
 * Collects a ride's FIT record messages as [RoutePoint]s of [recordId], undoing what the cycling
 * service writes: FIT-epoch seconds back to Unix milliseconds, semicircles back to degrees. Records
 * without a position are skipped; unset battery, power, cadence and heart rate stay null.
 */
class FitMessageListener(private val recordId: String) : RecordMesgListener {
    private val messages = ArrayList<RoutePoint>()

    override fun onMesg(mesg: RecordMesg) {
        val lat = mesg.positionLat ?: return
        val lon = mesg.positionLong ?: return
        // A missing distance becomes 0. Enhanced speed and altitude take priority over the plain
        // fields, and those fall back to 0 in turn.
        messages.add(RoutePoint(
            cyclingId = recordId,
            timestamp = mesg.timestamp.date.time,
            distance = (mesg.distance ?: 0f).toDouble(),
            speed = (mesg.enhancedSpeed ?: mesg.speed ?: 0f).toDouble(),
            altitude = (mesg.enhancedAltitude ?: mesg.altitude ?: 0f).toDouble(),
            latitude = lat * SEMICIRCLE_DEGREES,
            longitude = lon * SEMICIRCLE_DEGREES,
            batterySoc = mesg.batterySoc?.toDouble(),
            power = mesg.power?.toDouble(),
            cadence = mesg.cadence?.toDouble(),
            heartRate = mesg.heartRate?.toDouble(),
        ))
    }

    /**
     * Returns the live list rather than a copy, so any record received later still appends to what
     * the caller holds.
     */
    fun getMessages(): List<RoutePoint> = messages

    /**
     * Worked example: 1073741824 semicircles times SEMICIRCLE_DEGREES gives 90 degrees, and
     * -2147483648 gives -180.
     */
    companion object {
        /** Degrees per FIT semicircle (2^31 semicircles are 180 degrees). */
        const val SEMICIRCLE_DEGREES = 180.0 / 2147483648.0
    }
}
