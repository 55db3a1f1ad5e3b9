/*
 * Android location callback for a SystemLocationProvider that restarts its owner when the owner's
 * own provider is enabled again.
 */
package app.location

import android.location.Location
import android.location.LocationListener

class LocationListenerAdapter(val owner: SystemLocationProvider) : LocationListener {

    override fun onProviderEnabled(provider: String) {
        if (provider == owner.provider) {
            owner.start()
        }
    }

    override fun onLocationChanged(location: Location) {
    }

}
