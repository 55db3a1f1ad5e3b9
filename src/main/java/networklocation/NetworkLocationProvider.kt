/*
 * Turns updates from the platform network provider into LocationProvider callbacks: start
 * registers this object for updates, and stop unregisters it.
 */
package networklocation

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.location.LocationProvider

/** Every fix of the platform network (cell and Wi-Fi) provider, on the main looper. */
class NetworkLocationProvider(private val locationManager: LocationManager) : LocationProvider(), LocationListener {

    @SuppressLint("MissingPermission")
    override fun start() {
        // A zero interval and zero distance request every update; location permission must already
        // be granted.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, this, Looper.getMainLooper())
    }

    override fun stop() {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        // With no listener set, the location is dropped; the listener is called outside the lock.
        synchronized(this) { locationListener }?.onLocationChanged(location)
    }
}
