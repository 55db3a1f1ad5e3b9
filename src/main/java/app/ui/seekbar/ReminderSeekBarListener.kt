/*
 * Connects a SeekBar to two holders. Every progress change is passed straight to progressHolder's
 * target. Only when the user releases the thumb is the final position snapped to the item's step
 * and handed to the binding's adapter. A null holder turns off its half.
 */
package app.ui.seekbar

import android.widget.SeekBar
import app.adapters.CallbackAdapter
import app.binding.TickSeekBarBinding
import app.delegates.SwitchingDelegate
import app.model.BatteryReminderItem2
import progress.ProgressListener
import kotlin.math.roundToInt

class ReminderSeekBarListener(
    val progressHolder: SwitchingDelegate?,
    val reminderHolder: CallbackAdapter?
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val holder = progressHolder
        if (holder != null) {
            // The cast throws ClassCastException if the target is not a ProgressListener.
            val binding = holder.target as ProgressListener
            binding.onProgressChanged(progress, fromUser)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        reminderHolder?.let { holder ->
            val binding = holder.target as TickSeekBarBinding
            val item = binding.viewModel
            val currentAdapter = binding.adapter
            if (currentAdapter != null && seekBar != null) {
                val progress = seekBar.progress.toDouble()
                if (item is BatteryReminderItem2) {
                    // snap the progress to the nearest multiple of the item's step
                    val itemStep = item.step
                    // For example, progress 23 with step 5: 23 / 5 = 4.6 rounds to 5, giving 25.
                    val calculatedDistance = (progress / itemStep).roundToInt() * itemStep
                    currentAdapter.applyReminderAdjustment(calculatedDistance, item)
                }
            }
        }
    }
}
