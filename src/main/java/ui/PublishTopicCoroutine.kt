/*
 * When connected, relogs with the topic's first element and then disconnects. In every case it
 * resets the connection, syncs MQTT info and posts success.
 */
package ui

import app.misc.OrientationEvent as Orientation
import app.model.SuccessState

class PublishTopicCoroutine(
    val connected: Boolean,
    val viewModel: ReplaceDeviceViewModel,
    val topic: Pair<String, *>,
) {
    suspend fun invoke() {

        viewModel.mqttManager.run {
            if (connected) {
                relogin(topic.first)
                disconnect()
            }

            reset()
        }

        viewModel.mqttInfoRepository.syncMqttInfo()
        viewModel.status.postValue(Orientation(SuccessState<Any?>()))
    }
}
