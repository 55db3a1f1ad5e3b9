/*
 * Sends low and high battery thresholds to the bike over MQTT, then saves the charging settings
 * through the view model. The device is first probed with ping and getInfo on the default topic's
 * receiver. A false result from setBatteryThreshold is turned into an exception. Any exception
 * ends in an ErrorState carrying a LowBatterySettingException built from the switch state of the
 * current battery type.
 */
package app.battery.reminder

import logging.AppLog
import app.model.BatteryType
import app.model.ErrorState
import mqtt.MqttTopicUtils
import tw.com.prinevia.bikonnect2.utils.LowBatterySettingException

suspend fun SetBatteryThresholdCoroutine(
    viewModel: BatteryReminderViewModel, lowThreshold: Int, highThreshold: Int) {
    try {
        val mqttInfo = viewModel.mqttInfoRepository.getMqttInfo() ?: throw RuntimeException("get mqttInfo fail")
        val pendingBike = viewModel.bike
        val mqttManager = viewModel.mqttManager
        // Only the first component of the default topic is used, as the receiver for every call
        // below.
        val (receiver) = MqttTopicUtils.getDefaultTopic(mqttInfo, pendingBike.id, viewModel.bike.userId)
            ?: throw RuntimeException("get default topic fail")
        // getInfo is called only when ping returns non-null, because && short-circuits.
        if (mqttManager.ping(receiver) != null && mqttManager.getInfo(receiver) != null) {
            if (mqttManager.setBatteryThreshold(lowThreshold, highThreshold, receiver)) {
                viewModel.saveChargingSettings()
            } else {
                throw RuntimeException("setBatteryThreshold() is dysfunctional")
            }
        } else {
            // When the device does not answer, only BMS batteries go on to save the settings after
            // a warning; every other type fails.
            if (viewModel.batteryType != BatteryType.BMS) throw RuntimeException("ping fail")
            AppLog.w("大電池mqtt 設定失敗，直接同步後端")
            viewModel.saveChargingSettings()
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        viewModel.resultInput.postValue(ErrorState(LowBatterySettingException(
            when (viewModel.batteryType) {
                BatteryType.BMS -> {
                    viewModel.bmsSwitchItem.isChecked
                }
                BatteryType.IOT -> {
                    viewModel.iotSwitchItem.isChecked
                }
            })))
    }
}
