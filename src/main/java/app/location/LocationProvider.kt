/*
 * Base class for location sources that stores one listener under the object's lock; subclasses
 * implement start and stop.
 */
package app.location

import tracking.LocationUpdateListener

abstract class LocationProvider {

    @JvmField
    var locationListener: LocationUpdateListener? = null

    @Synchronized
    fun setLocationListener(listener: LocationUpdateListener) {
        locationListener = listener
    }

    abstract fun start()
    abstract fun stop()
}
