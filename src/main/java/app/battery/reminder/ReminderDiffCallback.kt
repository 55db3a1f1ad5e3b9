/*
 * One DiffUtil callback shared by several lists, with kind choosing the rules: 0 for switch rows,
 * 1 for a dashboard, 2 for a bike list with a header and an add item, 3 for diagnosis rows, 4 for
 * plain equality, and anything else for activity items. Item identity mostly compares only the
 * class, or the id for bikes. Matched items are then compared with equals in areContentsTheSame to
 * decide whether a row is rebound.
 */
package app.battery.reminder

import androidx.recyclerview.widget.DiffUtil
import app.bike.AddBikeItem
import app.bike.CurrentHeader
import app.model.ActivityItem
import app.model.Dashboard
import app.model.DiagnosisItem
import app.model.SwitchItem
import tw.com.prinevia.bikonnect2.data.Bike

class ReminderDiffCallback(kind: Int) : DiffUtil.ItemCallback<Any>() {
    val kind: Int
    init {
        this.kind = kind
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (kind) {
            0 -> return oldItem is SwitchItem && newItem is SwitchItem
            1 -> {
                // The casts throw if a non-Dashboard item reaches kind 1; any two dashboards count
                // as the same item.
                oldItem as Dashboard
                newItem as Dashboard
                return true
            }
            // Two Bikes with the same id match; a Bike next to a CurrentHeader does not.
            2 -> return oldItem is CurrentHeader && newItem is CurrentHeader ||
                    if (oldItem is Bike && newItem is Bike) oldItem.id == newItem.id
                    else oldItem is AddBikeItem && newItem is AddBikeItem
            3 -> return oldItem is DiagnosisItem && newItem is DiagnosisItem
            4 -> return true
        }
        // Activity items use equals for identity too, so a changed item shows as a removal plus an
        // insertion, not a change.
        return (oldItem as ActivityItem) == (newItem as ActivityItem)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (kind) {
            0 -> return if (oldItem is SwitchItem && newItem is SwitchItem) oldItem == newItem else false
            1 -> return (oldItem as Dashboard) == (newItem as Dashboard)
            2 -> return when {
                oldItem is CurrentHeader && newItem is CurrentHeader -> true
                oldItem is Bike && newItem is Bike -> oldItem == newItem
                else -> oldItem is AddBikeItem && newItem is AddBikeItem
            }
            3 -> return if (oldItem is DiagnosisItem && newItem is DiagnosisItem) oldItem == newItem else false
            4 -> return oldItem == newItem
        }
        return (oldItem as ActivityItem) == (newItem as ActivityItem)
    }
}
