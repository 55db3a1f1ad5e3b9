/*
 * A single-method fun interface, so a Kotlin lambda can be passed wherever a ConnectionListener is
 * expected.
 */
package mqtt2

/**
 * Told when MqttConnection goes down: display is false when there is no network to connect over,
 * true after a requested disconnect. app.bike.viewmodel.DisconnectHandler is one.
 */
fun interface ConnectionListener {
    fun onDisconnected(messages: Throwable?, display: Boolean)
}
