/*
 * Makes sure the view model's MQTT manager is connected. If it already is, only the charging power
 * is saved. Otherwise the broker info is fetched and the manager is reset, configured and asked to
 * connect. Every failure, including missing broker info or client id, is printed and posted to
 * resultInput as ErrorState.
 */
package app.battery.reminder

import app.callbacks.CallbackDispatcher
import client.ClientIdProvider
import app.misc.ContextResources
import app.model.ErrorState
import mqtt2.ConnectOptions
import mqtt.MqttTopicUtils

suspend fun ConnectMqttCoroutine(viewModel: BatteryReminderViewModel) {
    try {
        // The also block returns only after saveChargingPower has run, so the connection setup
        // below is skipped.
        if (viewModel.mqttManager.isConnected) BatteryReminderViewModel.saveChargingPower(viewModel).also {
            return
        }

        val mqttInfo = viewModel.mqttInfoRepository.getMqttInfo() ?: throw RuntimeException("get mqttInfo fail")
        // Reset comes before setConfig so the new options are applied to a cleared manager.
        viewModel.mqttManager.reset()

        viewModel.mqttManager.setConfig(ConnectOptions().apply {
            host = "ssl://${mqttInfo.host}:${mqttInfo.port}"
            clientId = ClientIdProvider
                .getClientId()!!
            certificate = ContextResources.mInstance.getDataFolder().inputStream()
            subscribeTopics =
                MqttTopicUtils.getSubscribeTopics(mqttInfo, viewModel.bike.userId).map {
                    it.second
                }
            cleanSession = false
        }.copy())

        viewModel.mqttManager.ensureConnected { CallbackDispatcher(4, viewModel)(it) }

    } catch (exception: Exception) {
        exception.printStackTrace()
        viewModel.resultInput.postValue(ErrorState())
    }
}
