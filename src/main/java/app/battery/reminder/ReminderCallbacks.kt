/*
 * A factory with no state: every method returns a new ReminderCallback on the given activity, and
 * the methods differ only in the kind number that selects the observer's behaviour.
 */
package app.battery.reminder

import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.BatteryReminderActivity

/**
 * The observers of BatteryReminderActivity by what they watch, each a [ReminderCallback] of the
 * matching kind: the bike (0), the list items (2), a section's changed state enabling save (1 for
 * IoT, 4 for BMS) and a switch expanding or collapsing its threshold row (3 for IoT, 5 for BMS).
 */
class ReminderCallbacks {
    fun onload(activity: BatteryReminderActivity) = ReminderCallback(activity, 0)
    fun progressObserver(activity: BatteryReminderActivity) = ReminderCallback(activity, 1)
    fun powerObserver(activity: BatteryReminderActivity) = ReminderCallback(activity, 2)
    fun iotObserver(activity: BatteryReminderActivity) = ReminderCallback(activity, 3)
    /**
     * Despite its name this builds kind 4, the BMS changed-state observer in the mapping above.
     */
    fun alertDialog(activity: BatteryReminderActivity) = ReminderCallback(activity, 4)
    fun bmsObserver(activity: BatteryReminderActivity) = ReminderCallback(activity, 5)
}

/** `ReminderCallback()` as the activity writes it: the set of its observers. */
fun ReminderCallback() = ReminderCallbacks()
