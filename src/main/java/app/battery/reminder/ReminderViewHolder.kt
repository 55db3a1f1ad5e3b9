/*
 * Holds a toggle switch row's binding and uses its root as the item view.
 */
package app.battery.reminder

import androidx.recyclerview.widget.RecyclerView
import app.binding.ToggleSwitchBinding

class ReminderViewHolder(val binding: ToggleSwitchBinding) : RecyclerView.ViewHolder(binding.root)
