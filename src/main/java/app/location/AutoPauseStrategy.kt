/*
 * Keeps state across calls: each sample updates a count of consecutive slow samples and a paused
 * flag. next reports only transitions, so it must see every sample in order.
 */
package app.location

import app.cycling.state.CyclingStatus
import app.location2.CollectedData

/**
 * Auto-pause: [idleLimit] samples in a row under [minSpeed] m/s pause the ride; the first sample
 * at or over it resumes it.
 */
class AutoPauseStrategy(private val minSpeed: Float = 1f, private val idleLimit: Int = 5) {
    var idleCount = 0
    var paused = false

    /** The status the ride moves to after this sample, or null to keep the current one. */
    fun next(collectedData: CollectedData): CyclingStatus? {
        // With the defaults, five samples at 0.5 m/s give AUTO_PAUSE on the fifth, and a sixth
        // slow one returns null. A later sample at exactly 1 m/s counts as moving and returns
        // START.
        if (collectedData.speed < minSpeed) idleCount++ else idleCount = 0
        if (!paused && idleCount >= idleLimit) {
            paused = true
            return CyclingStatus.AUTO_PAUSE
        }
        if (paused && idleCount == 0) {
            paused = false
            return CyclingStatus.START
        }
        return null
    }
}
