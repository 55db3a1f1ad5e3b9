/*
 * Declares the battery reminder, auto-pause and notification language settings as
 * SettingPreference objects. Each is built from a default value, the name "SETTING" and its own
 * key. Matching var properties delegate to these objects, so reading or assigning a property goes
 * through its preference.
 */
package app.settings

import app.dispatch2.SettingPreference

object BatterySettings {
    val bmsBatteryReminderPref = SettingPreference(
        false,
        "SETTING",
        "battery_reminder"
    )

    val iotBatteryReminderPref = SettingPreference(
        false,
        "SETTING",
        "iot_battery_reminder"
    )

    /**
     * The default thresholds differ: 25 for the bms reminder and 20 for the iot reminder.
     */
    val bmsBatteryReminderThresholdPref = SettingPreference(
        25,
        "SETTING",
        "battery_reminder_value"
    )

    val iotBatteryReminderThresholdPref = SettingPreference(
        20,
        "SETTING",
        "iot_battery_reminder_value"
    )

    /**
     * The 0L default makes the trigger-time preferences Long-typed rather than Int.
     */
    val bmsBatterReminderTriggerTimePref = SettingPreference(
        0L,
        "SETTING",
        "battery_reminder_value_trigger_time"
    )

    val iotBatterReminderTriggerTimePref = SettingPreference(
        0L,
        "SETTING",
        "iot_battery_reminder_value_trigger_time"
    )

    val autoPauseEnablePref = SettingPreference(
        false,
        "SETTING",
        "auto_pause_enabled"
    )

    /**
     * The default language is an empty string.
     */
    val notificationLanguagePref = SettingPreference(
        "",
        "SETTING",
        "notification_language"
    )

    /**
     * Each delegated property takes its value type from its preference's default, so
     * bmsBatteryReminder is a Boolean and bmsBatteryReminderThreshold is an Int.
     */
    var bmsBatteryReminder by bmsBatteryReminderPref
    var iotBatteryReminder by iotBatteryReminderPref

    var bmsBatteryReminderThreshold by bmsBatteryReminderThresholdPref
    var iotBatteryReminderThreshold by iotBatteryReminderThresholdPref

    var bmsBatterReminderTriggerTime by bmsBatterReminderTriggerTimePref
    var iotBatterReminderTriggerTime by iotBatterReminderTriggerTimePref

    var isAutoPauseEnable by autoPauseEnablePref

    var notificationLanguage by notificationLanguagePref
}
