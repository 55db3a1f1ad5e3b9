/*
 * Resets the shared MQTT connection, re-syncs MQTT info and posts success on resultState. When
 * connect is true, it first relogs in with the pair's first element and disconnects. Exceptions
 * are not caught here.
 */
package ui

import app.misc.OrientationEvent
import app.model.SuccessState
import mqtt2.MqttConnection

class MqttConnectAction(
    val connect: Boolean,
    val viewModel: BikeViewModel,
    val pair: Pair<String, String>
) {

    suspend fun run() {
        val mqttManager: MqttConnection = viewModel.mqttManager

        if (this.connect) {
            mqttManager.relogin(loginTopic = pair.first as String)
            mqttManager.disconnect()
        }
        mqttManager.reset()
        viewModel.mqttInfoRepository.syncMqttInfo()
        viewModel.resultState.postValue(OrientationEvent(SuccessState(null)))
    }
}
