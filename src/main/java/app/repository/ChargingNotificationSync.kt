/*
 * Mirrors a bike's server-side charging reminder settings into BatterySettings and forwards a
 * notification language code to the settings API. syncCharging reads the bike id from
 * BikeIotSettings, fetches that bike's notification settings and overwrites the local reminder
 * flags and thresholds. fetchNotificationLanguage trims the code before sending it.
 */
package app.repository

import api.BikeApi
import api.NotificationLanguageApi
import app.settings.BatterySettings
import app.settings.BikeIotSettings
import tw.com.prinevia.bikonnect2.data.NotificationLanguage

/**
 * 充電通知設定與通知語言的資料同步。
 */
class ChargingNotificationSync(
    val settingService: NotificationLanguageApi,
    val bikeService: BikeApi,
) {

    suspend fun syncCharging() {
        // 沒有單車時關閉兩種電量提醒
        if (BikeIotSettings.getBikeId2() < 0 ) {
            BatterySettings.bmsBatteryReminder = false
            BatterySettings.iotBatteryReminder = false
            return
        }
        val bikeId = BikeIotSettings.getBikeId2()
        val data = bikeService.getNotificationSettings(bikeId)
        // A missing charging block falls back to disabled reminders, with thresholds of 25 for BMS
        // and 20 for IoT.
        BatterySettings.bmsBatteryReminder = data.charging?.bmsChargingEnable ?: false
        BatterySettings.bmsBatteryReminderThreshold = data.charging?.bmsChargingPower ?: 25
        BatterySettings.iotBatteryReminder = data.charging?.iotChargingEnable ?: false
        BatterySettings.iotBatteryReminderThreshold = data.charging?.iotChargingPower ?: 20


    }

    /**
     * 取得通知語言；代碼含 `_#` 分隔符時只取其前段。
     */
    suspend fun fetchNotificationLanguage(languageCode: String?): NotificationLanguage? {
        if (languageCode == null) return null
        val delimiterIndex = languageCode.indexOf("_#")
        // Only a delimiter after position 0 trims the code: "zh_TW_#Hant" gives index 5 and sends
        // "zh_TW", while "_#x" gives 0 and is sent whole.
        return if (delimiterIndex > 0) {
            val formattedCode = languageCode.slice(0 until delimiterIndex)
            settingService.setNotificationLanguage(formattedCode)
        } else {
            settingService.setNotificationLanguage(languageCode)
        }
    }
}
