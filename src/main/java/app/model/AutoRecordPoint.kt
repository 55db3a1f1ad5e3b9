/*
 * One sampled ride point: time, cumulative duration and distance, speed, optional battery and
 * position.
 */
package app.model

data class AutoRecordPoint(
    val timestamp: Long,
    val cumulativeDuration: Long,
    val speed: Float,
    val cumulativeDistance: Float,
    val battery: Int?,
    val latitude: Double,
    val longitude: Double,
)
