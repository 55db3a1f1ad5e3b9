package app.model

/**
 * One sample of a ride as stored in the Room table cycling_raw (one property per column).
 */
data class RoutePoint(
    var id: Long = 0,
    var cyclingId: String = "",
    var timestamp: Long = 0,
    var distance: Double = 0.0,
    var speed: Double = 0.0,
    var altitude: Double = 0.0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var batterySoc: Double? = null,
    var horizontalAccuracy: Double = 0.0,
    var power: Double? = null,
    var cadence: Double? = null,
    var heartRate: Double? = null,
    var tuning: Int? = null,
)
