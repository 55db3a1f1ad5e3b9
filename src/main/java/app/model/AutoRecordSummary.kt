package app.model

/**
 * An auto-recorded trip's totals: [startTime] in Unix milliseconds, [duration] in seconds,
 * [distance] in kilometres.
 */
data class AutoRecordSummary(
    val startTime: Long,
    val duration: Long,
    val distance: Float,
)
