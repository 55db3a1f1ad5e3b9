/*
 * Runs the periodic IoT status check. Unless forced, it skips when the last defense update is at
 * most 300 seconds old. Otherwise it marks loading and refreshes status over an already connected
 * MQTT client, or builds TLS connect options from the stored MQTT info and connects. Any exception
 * resets the update time to 0, clears the IoT count, RSSI and version, reports error 6 and
 * switches defense off in the saved settings.
 */
package app.bike.viewmodel

import androidx.lifecycle.viewModelScope
import logging.AppLog
import app.misc.ContextResources
import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.IoTRssi
import app.model.LoadingState
import mqtt2.ConnectOptions
import mqtt.MqttTopicUtils
import client.ClientIdProvider
import app.settings.BikeIotSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.data.Bike
import java.io.FileInputStream

suspend fun BikeConnectViewModel.MqttTimerLambda(
    updateQueues: Boolean
) {
    var bike: Bike? = null
    try {
        bike = bikeRepository.getCurrentBike()!!

        val current = updateQueues
        // With no stored MQTT info, the tick ends quietly and sets neither a loading nor an error
        // state.
        val info = mqttInfoRepository.getMqttInfo() ?: return

        // Check if more than 5 mins have passed since the last IoTDefense update.
        // If so, we check iot status now.
        val nowSeconds = System.currentTimeMillis() / 1000
        AppLog.logger.setTag("iot timer")
        AppLog.logger.logDebug(
            "tick! (" + nowSeconds + " -> " + (nowSeconds - BikeIotSettings.instance.ioTDefenseUpdateTime) + ")"
        )
        // Example: last update at 1000 s and now at 1250 s gives 250, which is within 300, so an
        // unforced tick returns. A negative stored time never skips.
        if (!current && BikeIotSettings.instance.ioTDefenseUpdateTime >= 0 &&
            (nowSeconds - BikeIotSettings.instance.ioTDefenseUpdateTime) <= 300
        ) {
            return
        }
        iotStatusFlow.value = LoadingState(current)

        val mqtt = mqttManager
        if (mqtt.isConnected) {
            // When already connected, the refresh runs in its own IO coroutine and this function
            // returns without waiting for it.
            viewModelScope.launch(Dispatchers.IO) {
                refreshIotStatus()
            }
            return
        }

        mqtt.reset()

        val clientId = ClientIdProvider.getClientId()
        val dataFolder = ContextResources.mInstance.getDataFolder()
        val inputStream = FileInputStream(dataFolder)

        val options = ConnectOptions().apply {
            host = "ssl://" + info.host + ":" + info.port
            this.clientId = clientId!!
            loadCertificate(inputStream)
        }

        // Only the second element of each topic pair is subscribed.
        val topics = MqttTopicUtils.getSubscribeTopics(info, bike.userId)
        val subscribeTopics = ArrayList<String>(topics.size)
        for (t in topics) {
            subscribeTopics += t.second
        }
        options.subscribeTopics = subscribeTopics

        options.cleanSession = false
        mqtt.setConfig(options.copy())
        mqtt.listeners += DisconnectHandler(this)
        mqtt.connect()
    } catch (e: Exception) {
        e.printStackTrace()
        BikeIotSettings.instance.ioTDefenseUpdateTime = 0
        numOfIotLiveData.postValue(OrientationEvent(0))
        iotRssiLiveData.postValue(OrientationEvent(IoTRssi("", -1)))
        iotVersionLiveData.postValue(OrientationEvent(""))
        iotStatusFlow.value = ErrorState(e, 6)
        val info = bikeIotInformationRepository.loadSetting()
        info.defense.isIoTOpen = false
        info.defense.notifyMoving = false
        bikeIotInformationRepository.saveSetting(info)
    }
}
