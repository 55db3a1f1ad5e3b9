package mqtt2

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

/**
 * mode 0: disconnect and unsubscribe, 1: publish, 2: connect (set as connectionListener).
 */
class MqttActionListener(private val manager: MqttConnection, private val mode: Int): IMqttActionListener {

    /**
     * Failures are only printed; nothing is retried or passed to listeners, except for a failed
     * connect, which is retried within the config's limit and reported to the connect callback.
     */
    override fun onFailure(token: IMqttToken?, throwable: Throwable?) {
        throwable?.printStackTrace()
        if (mode == 2) {
            MqttConnection.reconnect(manager)
            manager.connectedCallback?.invoke(false)
        }
    }

    /**
     * A connect subscribes the config's topics at its qos, clears the retry count and reports
     * success to the connect callback.
     */
    override fun onSuccess(tok: IMqttToken?) {
        if (mode == 2) {
            manager.reconnectAttempts = 0
            manager.disconnectRequested = false
            val topics = manager.config.subscribeTopics
            if (topics.isNotEmpty()) {
                manager.client?.subscribe(topics.toTypedArray(), IntArray(topics.size) { manager.config.qos },
                        null, MqttActionListener(manager, 0))
            }
            manager.connectedCallback?.invoke(true)
        }
    }
}
