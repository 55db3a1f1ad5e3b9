/*
 * Immutable set of values for displaying a ride: elapsed seconds, distance, speed and calories,
 * plus optional cadence, heart rate, altitude, power, accuracy, battery and tuning, and the track
 * points. The no-argument constructor builds an all-zero instance with an empty track-point list.
 * equals and hashCode compare every property.
 */
package app.location2

import app.metrics.Altitude
import app.metrics.Battery
import app.metrics.Cadence
import app.metrics.Calories
import app.metrics.HeartRate
import app.metrics.Power
import app.metrics.Speed

/**
 * totalSeconds, totalDistance and horizontalAccuracy are typed Number, so equals compares them
 * through their boxed types. An Int 0 and a Long 0L are not equal, so ViewData(), with
 * totalSeconds Int 0 and totalDistance 0f, does not equal an instance built with totalSeconds 0L
 * or totalDistance 0.0.
 */
class ViewData(
    val totalSeconds: Number,
    val totalDistance: Number,
    val speed: Speed,
    val cadence: Cadence?,
    val heartRate: HeartRate?,
    val altitude: Altitude?,
    val power: Power?,
    val calories: Calories,
    val horizontalAccuracy: Number?,
    val trackPoints: ArrayList<*>,
    val battery: Battery?,
    val tuning: Int?,
) {
    /** The empty view shown after a ride stops. */
    constructor() : this(0, 0f, Speed(0, 0, 0, 0), null, null, null, null, Calories(0, 0, 0, 0, 0), null, ArrayList<Any>(), null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewData) return false

        if (totalSeconds != other.totalSeconds) return false
        if (totalDistance != other.totalDistance) return false
        if (speed != other.speed) return false
        if (cadence != other.cadence) return false
        if (heartRate != other.heartRate) return false
        if (altitude != other.altitude) return false
        if (power != other.power) return false
        if (calories != other.calories) return false
        if (horizontalAccuracy != other.horizontalAccuracy) return false
        // ArrayList equality is element by element. The property holds the list that was passed
        // in, so adding to that list later changes both this result and hashCode.
        if (trackPoints != other.trackPoints) return false
        if (battery != other.battery) return false
        if (tuning != other.tuning) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalSeconds.hashCode()
        result = 31 * result + totalDistance.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + (cadence?.hashCode() ?: 0)
        result = 31 * result + (heartRate?.hashCode() ?: 0)
        result = 31 * result + (altitude?.hashCode() ?: 0)
        result = 31 * result + (power?.hashCode() ?: 0)
        result = 31 * result + calories.hashCode()
        result = 31 * result + (horizontalAccuracy?.hashCode() ?: 0)
        result = 31 * result + trackPoints.hashCode()
        result = 31 * result + (battery?.hashCode() ?: 0)
        result = 31 * result + (tuning?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BikonnectViewData(" +
                "totalSeconds=$totalSeconds, totalDistance=$totalDistance, speed=$speed, " +
                "cadence=$cadence, heartRate=$heartRate, altitude=$altitude, power=$power, " +
                "calories=$calories, horizontalAccuracy=$horizontalAccuracy, " +
                "trackPoints=$trackPoints, battery=$battery, tuning=$tuning)"
    }
}
