package app.location

import android.os.SystemClock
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

    /** A fix arrived: the location is not lost. */
    fun sampleLocation() {
        lastSampleTime = SystemClock.elapsedRealtime()
        sampling = true
    }

    /**
     * The 5-second check: with no fix for [LOST_AFTER_MS], the location counts as lost and the
     * provider is restarted.
     */
    fun inspect() {
        if (!sampling || SystemClock.elapsedRealtime() - lastSampleTime < LOST_AFTER_MS) return
        sampling = false
        locationProvider.stop()
        locationProvider.start()
    }

    companion object {
        const val LOST_AFTER_MS = 10_000L
    }
}
