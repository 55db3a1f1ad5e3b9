/*
 * A Robolectric shadow for Geocoder: the listener form of getFromLocationName with a bounding box
 * calls onError at once, on the caller's thread, and returns no results. It takes effect wherever
 * a Robolectric configuration lists it among its shadows.
 */
package app.start

import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's geocoding service, which Robolectric lacks: without it Geocoder's blocking look-ups
 * wait out their 15 s timeout on the calling thread (the ride tab and the IoT location screen call
 * them on the main thread). Answers as a phone with no geocoding service does: at once, with an error.
 */
@Implements(Geocoder::class)
class NoGeocoderShadow {
    @Implementation
    fun getFromLocationName(name: String, max: Int, lowerLeftLatitude: Double, lowerLeftLongitude: Double,
                            upperRightLatitude: Double, upperRightLongitude: Double, listener: Geocoder.GeocodeListener) {
        // Called synchronously, so a caller that waits on the listener is released before this
        // method returns.
        listener.onError("Service not Available")
    }
}
