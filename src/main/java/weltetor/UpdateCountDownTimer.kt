/*
 * One class serves both modes by branching on mode in each callback. Any mode other than 1 ends
 * with the close event, and mode 1 never updates the step.
 */
package weltetor

import android.os.CountDownTimer
import app.misc.OrientationEvent

/**
 * The IoT update screen's timers, ticking once a second. Mode 1 is the update timeout: when it
 * runs out the update has failed (ERROR). Mode 0 is the close countdown: each tick shows the
 * seconds left in step, and the end sends the close event.
 */
class UpdateCountDownTimer(
    private val viewModel: WelteTorViewModel,
    millis: Long,
    private val mode: Int
) : CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Only mode 0 shows seconds; rounding up turns 2500 ms left into 3.
        if (mode == 0) viewModel.mutableStep.value = ((millisUntilFinished + 999) / 1000).toInt()
    }

    override fun onFinish() {
        if (mode == 1) viewModel.mutableState.value = WelteTorState.ERROR
        else viewModel.mutableAction.value = OrientationEvent(Unit)
    }
}
