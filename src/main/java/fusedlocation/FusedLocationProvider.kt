/*
 * Feeds fused-provider fixes to the listener inherited from LocationProvider. start registers the
 * single callback object, and stop removes that same object, which ends delivery.
 */
package fusedlocation

import android.annotation.SuppressLint
import android.os.Looper
import app.location.LocationProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority

/** High-accuracy fixes from Play services' fused provider, once a second (needs Play services). */
class FusedLocationProvider(private val client: FusedLocationProviderClient) : LocationProvider() {

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // The listener is read under this provider's lock and called after the lock is
            // released. When no listener is set, the whole batch is dropped.
            val listener = synchronized(this@FusedLocationProvider) { locationListener } ?: return
            // One result can hold several fixes, and each is delivered in list order.
            result.locations.forEach(listener::onLocationChanged)
        }
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        // Callbacks arrive on the main looper. The 1000 ms interval is the rate requested from the
        // fused provider, which may deliver fixes faster or slower than that.
        client.requestLocationUpdates(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build(), callback, Looper.getMainLooper())
    }

    override fun stop() {
        client.removeLocationUpdates(callback)
    }
}
