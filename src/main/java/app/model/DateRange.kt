/*
 * Keeps the day a seven-day window ends on, which is the moment of construction unless given. It
 * also keeps the yyyy-MM-dd formatter used for its requests and label.
 */
package app.model

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The seven-day window that ends on [date] (the auto-record list shows the six days before it and
 * the day itself). [end] is the same day.
 */
data class DateRange(val date: ZonedDateTime = ZonedDateTime.now()) {
    val end: ZonedDateTime get() = date

    /**
     * DateTimeFormatter is immutable, so one shared instance serves every caller.
     */
    companion object {
        /** The backend's date form for date_from/date_to, also the range label's. */
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    }
}
