/*
 * Deletes a bike, refreshes the stored bikes and charging settings, then reworks the MQTT session
 * for that bike's default topic. If the client is already connected, it calls relogin on the
 * topic, disconnects, resets and re-syncs the MQTT info. Otherwise it builds fresh TLS connect
 * options from the stored host, port and certificate and connects with a dispatching callback.
 * Progress goes to statusMessage as loading, then success or error.
 */
package app.bike

import app.bike.dispatch.DispatchingCallback
import client.ClientIdProvider
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import mqtt.MqttTopicUtils
import app.misc.ContextResources
import mqtt2.ConnectOptions
import java.io.FileInputStream

internal suspend fun BikeViewModel.connectMqtt(bikeId: Int) {
    try {
        statusMessage.postValue(LoadingState(null))

        if (bluetoothModel.connecting.value == true) {
            bluetoothModel.disconnectHmi()
        }

        if (bluetoothModel.connected.value == true) {
            bluetoothModel.disconnectIot()
        }

        bikeRepository.deleteBike(bikeId)

        bikeRepository.refreshBikes()
        bikeRepository.updateBikeWithResult()

        settingRepository.syncCharging()
        val mqttInfo = mqttInfoRepository.getMqttInfo()
        // Without stored MQTT info or a default topic, the MQTT steps are skipped and SuccessState
        // is still posted.
        if (mqttInfo != null) {
            // Throws if no user is stored, and the catch turns that into ErrorState.
            val userId = userRepository.userDao.loadUser()!!.id
            val pair = MqttTopicUtils.getDefaultTopic(mqttInfo, bikeId, userId)
            if (pair != null) {
                if (mqttManager.isConnected) {
                    mqttManager.relogin(pair.first)
                    mqttManager.disconnect()
                    mqttManager.reset()
                    mqttInfoRepository.syncMqttInfo()
                } else {
                    mqttManager.reset()

                    val mqttClientId = ClientIdProvider.getClientId()

                    val certificateFile = ContextResources.mInstance.getDataFolder()
                    val str = FileInputStream(certificateFile)
                    val options = ConnectOptions()
                    options.host = "ssl://" + mqttInfo.host + ":" + mqttInfo.port
                    options.clientId = mqttClientId!!
                    options.loadCertificate(str)

                    // Only the topic strings, the second value of each pair, are subscribed.
                    options.subscribeTopics =
                        MqttTopicUtils.getSubscribeTopics(mqttInfo, userId).map { it.second }
                    options.setCleanSession = false

                    mqttManager.setConfig(options.copy())

                    mqttManager.ensureConnected(DispatchingCallback(16, this, pair))
                }
            }
        }

        statusMessage.postValue(SuccessState(null))
    } catch (e: Exception) {
        e.printStackTrace()
        statusMessage.postValue(ErrorState<Any>(e))
    }
}
