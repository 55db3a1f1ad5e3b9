/*
 * Routes one value into BatteryReminderActivity, and the constructor's i decides how obj is read.
 * 0 means a nullable Bike stored on the view model, and 1 or 4 mean an enabled flag set on the
 * activity binding. 2 means the item list for the reminder adapter, and 3 or any other number
 * means an expanded flag.
 */
package app.battery.reminder

import app.model.BatteryReminderItem
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.BatteryReminderActivity

class ReminderCallback(val activity: BatteryReminderActivity, val i: Int) : Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        when (i) {
            0 -> run {
                val bike = obj as Bike?
                if (bike != null) {
                    // A null bike is ignored, so the previous bike stays.
                    activity.viewModel.bike = bike
                }

            }
            1 -> {
                // The cast is to a non-null Boolean, so a null or non-Boolean obj throws.
                val enabled = obj as Boolean
                activity.binding.enabled = enabled
            }
            2 -> {
                activity.run {
                    // This cast checks only that obj is a List, not the element types.
                    obj as List<BatteryReminderItem>
                    reminderAdapter.itemList = obj
                }
            }
            3 -> {

                val expanded = obj as Boolean
                activity.reminderAdapter.run {
                    isExpanded = expanded
                    // Rebinds only position 1, so the new expanded flag reaches just the row at
                    // that index through onBindViewHolder.
                    notifyItemRangeChanged(1, 1)
                }
            }
            4 -> {
                val enabled = obj as Boolean
                activity.binding.enabled = enabled
            }

            else -> {
                val expanded = obj as Boolean
                activity.reminderAdapter.run {
                    isExpanded = expanded
                    notifyItemRangeChanged(1, 1)
                }
            }
        }
    }

}
