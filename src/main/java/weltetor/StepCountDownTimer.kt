/*
 * Drives a view model's step and close sources from an Android CountDownTimer that the caller
 * starts. The mode given to the constructor is carried unchanged into the close event.
 */
package weltetor

import android.os.CountDownTimer
import app.firmware.EBikeUpdateViewModel
import app.misc.OrientationEvent

/**
 * The close countdown of the e-bike computer update screen (mode 2): each one-second tick shows
 * the seconds left in step, and the end sends the close request.
 */
class StepCountDownTimer(
    private val viewModel: EBikeUpdateViewModel,
    millis: Long,
    private val mode: Int
) : CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up to whole seconds: 4001 ms left shows 5, 4000 ms shows 4, and 1 ms still shows
        // 1.
        viewModel.stepSource.value = ((millisUntilFinished + 999) / 1000).toInt()
    }

    override fun onFinish() {
        viewModel.closeRequestSource.value = OrientationEvent(mode)
    }
}
