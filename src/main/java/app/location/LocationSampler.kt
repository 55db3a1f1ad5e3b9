package app.location

import java.util.Timer

/**
 * Pairs a LocationState with the provider feeding it, along with the state of its sampling timer.
 */
class LocationSampler(val stateListener: LocationState,
                      val locationProvider: LocationProvider
) {
    var sampleInterval: Long = 0L
    var sampling: Boolean = false
    var sampleTimer: Timer? = null
    var lastSampleTime: Long = 0L
}
