package mqtt2

import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class SendCommandAction(
        private val manager: MqttConnection,
        private val topic: String,
        private val payload: String
) : () -> Unit {

    override fun invoke() {
        // Throws at once when there is no client; nothing is queued.
        val client = manager.client ?: throw NullPointerException("mqttClient is null")
        val payloadBytes = payload.toByteArray()
        val qos = manager.config.qos

        val actionListener = MqttActionListener(manager, 1)
        val msg = MqttMessage(payloadBytes)

        // qos must be 0 to 2; other values throw.
        msg.qos = qos
        msg.isRetained = false

        // Otherwise the send is reported as failed with "not connected" to the listener.
        if (client.isConnected()) {
            try {
                client.publish(topic, msg, null, actionListener)
            } catch (e: Exception) {
                // Exceptions are reported to the listener instead of propagating.
                actionListener.onFailure(null, e)
            }
        } else {
            actionListener.onFailure(null, MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED.toInt()))
        }
    }
}
