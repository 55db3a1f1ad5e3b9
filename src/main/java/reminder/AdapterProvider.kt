/*
 * Returns either object as whatever type the caller asks for; the cast is unchecked, so a wrong
 * type for the kind fails with ClassCastException where the result is used.
 */
package reminder

import app.battery.reminder.BatteryReminderAdapter
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.BatteryReminderActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Lazy producer for BatteryReminderActivity: kind 1 builds the reminder list adapter on the
 * activity's view model, any other kind the loading popup shown while a save runs.
 */
class AdapterProvider(val activity: BatteryReminderActivity) {

    @Suppress("UNCHECKED_CAST")
    fun <T> setupAdapter(kind: Int): T = when (kind) {
        1 -> BatteryReminderAdapter(activity.viewModel)
        else -> LoadingPopupWindow(activity)
    } as T
}
