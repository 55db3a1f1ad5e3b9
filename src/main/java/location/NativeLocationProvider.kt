package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import tracking.LocationUpdateListener

/**
 * The phone's own GPS position for the IoT screens. Fixes go to the attached callback; the
 * callback is read under this object's monitor, so clearing it there stops delivery at once.
 */
class NativeLocationProvider(context: Context) : LocationListener {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    var callback: LocationUpdateListener? = null

    fun attach(listener: LocationUpdateListener) {
        synchronized(this) { callback = listener }
    }

    @SuppressLint("MissingPermission")
    fun start() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this, Looper.getMainLooper())
    }

    fun stop() {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        synchronized(this) { callback }?.onLocationChanged(location)
    }
}
