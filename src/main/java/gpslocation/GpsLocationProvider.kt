/*
 * Registers itself as the platform LocationListener and forwards each fix to the listener
 * currently set on the base class.
 */
package gpslocation

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.location.LocationProvider

/** Every fix of the platform GPS provider (no minimum time or distance), on the main looper. */
class GpsLocationProvider(private val locationManager: LocationManager) : LocationProvider(), LocationListener {

    @SuppressLint("MissingPermission")
    override fun start() {
        // A minimum time and distance of zero ask for every fix the GPS produces, delivered on the
        // main thread.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this, Looper.getMainLooper())
    }

    override fun stop() {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        // The listener is read under the lock and invoked after the lock is released; when it is
        // null, the fix is dropped.
        synchronized(this) { locationListener }?.onLocationChanged(location)
    }
}
