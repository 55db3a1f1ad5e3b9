package mqtt2

import android.os.Bundle
import mqtt.o_2
import mqtt.y_2
import mqtt.z_2
import info.mqtt.android.service.MqttService
import jg.l_2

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

        var actionListener = o_2(client,
                manager.appContext,
                MqttActionListener(manager, 1))
        val activityToken = client.L(actionListener)
        val msg = l_2(payloadBytes)

        msg.a(qos)
        msg.b(false)

        val service: MqttService = client.H!!
        val clientHandle: String = client.L!!
        // qos indexes y_2.a(), so it must be 0 to 2; other values throw.
        val internalQos = y_2.a()[qos]
        val connection = service.e(clientHandle)
        val bundle = Bundle()
        bundle.putString(".callbackAction", "send")
        // Throws if no activity token was returned.
        bundle.putString(".activityToken", activityToken!!)
        bundle.putString(".invocationContext", null)

        var pahoToken: jg.c_2? = null
        val paho = connection.m
        // Otherwise the send is reported as failed with "not connected" through the bundle.
        if (paho != null && paho.w.g()) {
            val actionCallback = p4.d_2(connection, bundle)

            try {
                val detailedMessageForTrace = l_2(payloadBytes)
                detailedMessageForTrace.a(internalQos.b())
                detailedMessageForTrace.b(false)
                pahoToken = paho.F(topic, payloadBytes, internalQos.b(), actionCallback)

                (pahoToken as jg.k_2).let {
                    // The three maps are written under one lock so all entries for a token appear
                    // together.
                    synchronized(connection) {
                        connection.f[it] = topic
                        connection.g[it] = detailedMessageForTrace
                        connection.h[it] = activityToken
                    }
                }
            } catch (e: Exception) {
                // Exceptions, including a failed token cast, are reported with the bundle instead
                // of propagating.
                connection.g(bundle, e)
            }
        } else {
             bundle.putString(".errorMessage", "not connected")
             connection.a.b(connection.e, z_2.ERROR, bundle)
        }

        // Stays null when not connected or when publishing threw.
        actionListener.c = pahoToken
    }
}
