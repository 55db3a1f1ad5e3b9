/*
 * Applies a Boolean to a screen when run, so it can be posted to the main thread. The when has
 * only an else branch, so every kind casts target to IoTLocationActivity and swaps the back icon's
 * drawable according to value.
 */
package actions

import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity

/**
 * Hands a Boolean result to a screen on the main thread. Kind 1: the IoT location screen, after
 * movement detection was switched on the bike; the detection icon follows the new state (the
 * switch itself was already moved by the user).
 */
class BooleanActionRunnable(val target: Any, val value: Boolean, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val activity = target as IoTLocationActivity
                activity.binding.backIcon.setImageResource(
                    if (value) R.drawable.icon_moving_detection_open else R.drawable.icon_moving_detection_close)
            }
        }
    }
}
