/*
 * Holds the latest location fix and rider readings in mutable fields. onLocationChanged copies
 * speed, accuracy, altitude, bearing, time and coordinates from an Android Location, and the
 * remaining fields are set from outside.
 */
package app.location

import android.location.Location
import tracking.LocationUpdateListener

class LocationState : LocationUpdateListener {

    var currentSpeed: Float = 0f
    var averageSpeed: Float = 0f
    var altitude: Double = 0.0
    var bearing: Float = 0f
    var accuracy: Float = 0f
    var bearingAccuracy: Float = 0f
    var cadence: Float = 0f
    var heartRate: Int? = null
    var power: Float? = null
    var speed: Float = 0f
    var isEnabled: Boolean = false
    var hasAccuracy: Boolean = false
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var lastUpdate: Long = 0L
    var sampleCount: Int = 0
    var lastCount: Int = 0
    var previousCount: Int = 0
    var time: Long = 0L
    var pressure: Float = 0f

    /**
     * Puts the state into a no-data form: counters, currentSpeed and cadence go to -1, position,
     * altitude and bearingAccuracy to NaN, and power and heartRate to null, while averageSpeed and
     * pressure keep their values. NaN never equals itself, so checks need isNaN.
     */
    fun reset() {
        lastUpdate = -1L
        sampleCount = -1
        lastCount = -1
        previousCount = -1
        speed = 0f
        accuracy = 0f
        altitude = Double.NaN
        time = 0L
        latitude = Double.NaN
        longitude = Double.NaN
        bearing = 0f
        hasAccuracy = false
        bearingAccuracy = Float.NaN
        isEnabled = false
        currentSpeed = -1f
        power = null
        cadence = -1f
        heartRate = null
    }

    override fun onLocationChanged(location: Location) {
        speed = location.speed
        accuracy = location.accuracy
        altitude = location.altitude
        bearing = location.bearing
        time = location.time
        latitude = location.latitude
        longitude = location.longitude
    }
}
