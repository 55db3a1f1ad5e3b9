/*
 * Queries the location system service on every read. A missing service counts as disabled, and
 * either the GPS or the network provider being on is enough.
 */
package app.launcher2

import android.content.Context
import android.location.LocationManager

/**
 * Tells whether the device's location service is switched on, which a BLE scan and a ride need.
 */
class LocationEnableHelper(private val context: Context) {
    val isEnabled: Boolean
        get() {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
}
