package app.model

/** One error code a diagnosis found, with the time (epoch milliseconds) it was seen. */
data class ErrorWithTime(val error: String, val time: Long)
