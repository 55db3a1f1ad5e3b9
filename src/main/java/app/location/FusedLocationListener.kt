/*
 * Play services delivers batches of fixes. Each call logs the newest fix under the
 * NativeLocationProvider tag and, unless that fix is mocked, overwrites the provider's
 * lastLocation. Older fixes in the same batch are dropped.
 */
package app.location

import logging.AppLog
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Play services' location callback for [SystemLocationProvider]: the newest fix of each result
 * becomes the provider's last location, which its 1-second timer hands on.
 */
class FusedLocationListener(val provider: SystemLocationProvider) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // Only the newest fix is used; an empty result list logs and stores nothing.
        val location = result.locations.lastOrNull() ?: return
        AppLog.tag("NativeLocationProvider")
        AppLog.log("Location -> $location")
        // Mock-provider fixes are still logged but never stored as the provider's last location.
        if (!location.isFromMockProvider) {
            provider.lastLocation = location
        }
    }
}
