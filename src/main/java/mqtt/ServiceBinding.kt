/*
 * Reacts to a service connection for one of two client kinds chosen by type. Type 0 stores a
 * BrokerClient's service, then initializes and binds it; other types give a SessionCrypto a
 * Messenger and flush its queued requests. A disconnect clears the matching reference.
 */
package mqtt

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLog
import messaging.SessionCrypto

class ServiceBinding(
    private val type: Int,
    private val client: Any
) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, baseService: IBinder) {
        when (type) {
            0 -> {
                client as BrokerClient
                // Only a ServiceBinder is used, and any other IBinder leaves the client without a
                // service. initClient runs before bindService here, the reverse of setupClient's
                // order.
                if (baseService is ServiceBinder) {
                    client.service = baseService.service
                    BrokerClient.initClient(client)
                    BrokerClient.bindService(client)
                }
            }
            else -> {
                client as SessionCrypto
                client.messenger = Messenger(baseService)
                // The queue is drained into a local list at once, and those requests are then sent
                // in order in a coroutine on the client's context.
                val messages = ArrayList<Any?>()
                client.pendingQueue.drainTo(messages)
                CoroutineScope(client.coroutineContext).launch {
                    messages.forEach {
                        client.sendRequest(it)
                    }
                }
            }
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        when (type) {
            0 -> {
                client as BrokerClient
                AppLog.logger.warn("Service disconnected")
                // While service is null, connectClient does nothing and the dispatcher's service!!
                // calls throw.
                client.service = null
            }
            else -> {
                client as SessionCrypto
                client.messenger = null
            }
        }
    }
}
