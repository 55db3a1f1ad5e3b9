/*
 * Copies the first value of each sensor event into the shared ride state; accuracy changes are
 * ignored.
 */
package app.dispatch

import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.Sensor
import app.location.LocationState

/** The barometer's listener during a ride: each reading (hPa) goes into the ride's state. */
class AccelerometerListener(val state: LocationState) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        // Only values[0] is read.
        state.pressure = event.values[0]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
