/*
 * Keeps one previous fix between calls. correct changes and returns the same Location object, and
 * every fix, corrected or not, becomes the reference for the next call.
 */
package app.location

import android.location.Location

/**
 * Fills in the speed of fixes that carry none, from the distance and time to the previous fix.
 * reset() forgets the previous fix (a provider stop).
 */
class LocationSpeedCorrector {
    private var previous: Location? = null

    fun correct(location: Location): Location {
        val last = previous
        if (!location.hasSpeed() && last != null && location.time > last.time) {
            // Metres per millisecond times 1000 gives m/s: 20 m over 4000 ms sets 5 m/s. Equal or
            // older timestamps are skipped, which also avoids a division by zero.
            location.speed = last.distanceTo(location) * 1000f / (location.time - last.time)
        }
        previous = location
        return location
    }

    fun reset() {
        previous = null
    }
}
