package mqtt2

import jg.c_2
import jg.g_2
import jg.l_2
import logging.AppLog

class MqttCallbackListener(private val manager: MqttConnection) : g_2 {

    override fun a(token: c_2?) {
    }

    override fun c(cause: Exception?) {
        cause?.printStackTrace()
        for (listener in manager.listeners) {
            AppLog.setTag("Mqtt Status")
            AppLog.logVerbose("is connection lost")
        }
        // Reconnect only when the drop was not requested; reset runs in both cases.
        if (!manager.isDisconnectRequested())
            manager.reconnect()
        manager.reset()
    }

    override fun d(topic: String?, message: l_2?) {
        message?.let {
            val msg = String(it.s)
            // With no connectionListener set, incoming messages are dropped.
            manager.connectionListener?.invoke(msg)
        }
    }
}
