/*
 * Keeps the root's initial layout size so the adapter can restore it after collapsing the row to
 * zero.
 */
package app.battery.reminder

import androidx.recyclerview.widget.RecyclerView
import app.binding.TickSeekBarBinding

class BatteryViewHolder(val binding: TickSeekBarBinding) :
    RecyclerView.ViewHolder(
        binding.root) {
    val originalWidth: Int = binding.root.layoutParams.width
    val originalHeight: Int = binding.root.layoutParams.height
}
