package mqtt2

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage
import logging.AppLog

class MqttCallbackListener(private val manager: MqttConnection) : MqttCallback {

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
    }

    override fun connectionLost(cause: Throwable?) {
        cause?.printStackTrace()
        for (listener in manager.listeners) {
            AppLog.setTag("Mqtt Status")
            AppLog.logVerbose("is connection lost")
        }
        // Reconnect only when the drop was not requested; otherwise reset.
        if (!manager.disconnectRequested)
            MqttConnection.reconnect(manager)
        else
            manager.reset()
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        message?.let {
            val msg = String(it.payload)
            // Every message goes to the command handler as raw JSON.
            manager.sendCommand2Client.invoke(msg)
        }
    }
}
