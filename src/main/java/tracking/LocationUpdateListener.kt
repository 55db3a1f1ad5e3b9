/*
 * Callback contract through which a location source hands over each new fix.
 */
package tracking

import android.location.Location

/** Receives the fixes a location provider delivers. */
interface LocationUpdateListener {
    fun onLocationChanged(location: Location)
}
