/*
 * A holder for one callback: handler and onMessageReceived read the same field, which stays null
 * until MqttConnection assigns it.
 */
package mqtt2

import tw.com.prinevia.bikonnect2.data.mqtt.BaseData

/**
 * Receives the requests the IoT module sends on its own (boot_heartbeat); MqttConnection sets
 * onMessageReceived, and handler is what the message handler calls.
 */
class NetworkStateListener {
    var onMessageReceived: ((BaseData) -> Unit)? = null

    val handler: ((BaseData) -> Unit)?
        get() = onMessageReceived
}
