/*
 * Formats a ride's summary values for display; subclasses supply the three raw values, and each
 * derived string is recomputed on every read.
 */
package model

/** What every ride shown in a list has: its time zone offset, moving time and distance. */
abstract class RideSummary {
    /**
     * Whole hours from UTC; zero formats as UTC+0.
     */
    abstract val timeZone: Int
    /**
     * Seconds, as the divisions by 3600 and 60 assume.
     */
    abstract val rideDuration: Long
    /**
     * Metres, divided by 1000 for display.
     */
    abstract val totalDistance: Float
    /** The distance in km with one decimal (totalDistance is in metres): 2500 gives "2.5". */
    val formattedTotalDistance: String
        get() = "%.1f".format(totalDistance / 1000)

    /** The moving time as hours, minutes and seconds: 3725 gives "01:02:05". */
    val formattedRideDuration: String
        get() = String.format("%02d:%02d:%02d", rideDuration / 3600, rideDuration % 3600 / 60, rideDuration % 60)

    /** The time zone as an offset from UTC in hours: 8 gives "UTC+8", -3 gives "UTC-3". */
    val formattedZone: String
        get() = if (timeZone >= 0) "UTC+$timeZone" else "UTC$timeZone"
}
