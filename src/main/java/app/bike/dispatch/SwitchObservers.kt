package app.bike.dispatch

import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.BatteryReminderActivity

/** The battery reminder screen's save-result observer: [SwitchObserver] kind 2 on that screen. */
fun SwitchObserver(activity: BatteryReminderActivity) = SwitchObserver(2, activity)
