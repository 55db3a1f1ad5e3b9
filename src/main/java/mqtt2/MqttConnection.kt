/*
 * Manages one MQTT client on Android and the request/response commands sent through it. setConfig
 * builds the client and attaches the callback listener. connect and ensureConnected first check
 * for an active network, then start a connect with options built from config. disconnect
 * unsubscribes each configured topic, disconnects and notifies listeners. getInfo, relogin, ping
 * and setBatteryThreshold share one path: build a payload with an "app-<seconds>" id, queue it
 * through sendCommand, set its verifier, dispatch it, then cast the result of awaitResponse.
 * reconnect retries connecting up to config.retryCount times, and only when cleanSession is set.
 */
package mqtt2

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import weltetor.WelteTorStateMapper
import java.util.Timer
import kotlin.concurrent.timerTask
import java.util.concurrent.TimeUnit
import logging.AppLog
import info.mqtt.android.service.MqttAndroidClient as MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import veltelio.NormalizedVelteLio
import tw.com.prinevia.bikonnect2.data.mqtt.BaseData
import tw.com.prinevia.bikonnect2.data.mqtt.RxPingPong
import tw.com.prinevia.bikonnect2.data.mqtt.RxResponse
import tw.com.prinevia.bikonnect2.data.mqtt.TxBatteryThreshold
import tw.com.prinevia.bikonnect2.data.mqtt.TxCommon

/**
 * Owns one client at a time; setConfig must run before connect, ensureConnected or
 * buildConnectOptions, because config is lateinit and reading it earlier throws.
 */
class MqttConnection(
    val context: Context,
    val connectivityManager: ConnectivityManager,
    val sendCmdManager: NetworkCallbackHolder,
    val receiveCmdManager: NetworkStateListener
) {
    /**
     * Incremented only by reconnect, which stops retrying once this reaches config.retryCount.
     */
    var reconnectAttempts = 0
    /**
     * Null until setConfig runs and again after reset; every client call below uses ?. or a null
     * check, so a null client makes them do nothing.
     */
    var client: MqttClient? = null
    lateinit var config: ConnectOptions
    /**
     * Set true by disconnect before teardown; nothing in this class sets it back to false.
     */
    var disconnectRequested = false
    /**
     * Holds the callback from the latest ensureConnected call that actually started a connect.
     */
    var connectedCallback: ((Boolean) -> Unit)? = null
    var responseHandler: WelteTorStateMapper? = null
    /**
     * connect notifies these with display = false when there is no network, disconnect with
     * display = true, and reconnect writes one log line per entry.
     */
    val listeners = arrayListOf<ConnectionListener>()

    /**
     * One shared listener instance is passed to every client.connect call.
     */
    val connectionListener = MqttActionListener(this, 2)

    val appContext = context

    val sendCommand2Client = MessageHandler(this, 0)

    /**
     * Drops references only; the old client is not disconnected here.
     */
    fun reset() {
        listeners.clear()
        client = null
    }

    fun connect() {
        // The network counts as available when there is an active network whose capabilities can
        // be read; no specific capability is checked.
        val networkAvailable = connectivityManager.run {
            activeNetwork?.run {
                getNetworkCapabilities(this) != null
            } ?: false
        }
        // Without a network no connect is attempted, and listeners hear of a silent disconnect
        // instead.
        if (!networkAvailable) {
            listeners.forEach { handler ->
                handler.onDisconnected(messages = null, display = false)
            }
            return
        }
        // An already connected client is left alone; with a null client the ?. call does nothing,
        // so setConfig must have run first.
        if (client?.isConnected() != true) {
            client?.connect(buildConnectOptions(), connectionListener)
        }
    }

    fun ensureConnected(connected: (Boolean) -> Unit) {
        val networkAvailable = connectivityManager.run {
            activeNetwork?.run {
                getNetworkCapabilities(this) != null
            } ?: false
        }

        // The callback is stored only when a connect is actually started, replacing any earlier
        // one; otherwise it gets the current connection state at once.
        if (client?.isConnected() != true && networkAvailable) {
            connectedCallback = connected
            client?.connect(buildConnectOptions(), connectionListener)
        } else {
            // For example, an already connected client gets true at once, while no network and no
            // connection gets false.
            connected.invoke(isConnected())
        }

    }

    fun disconnect() {
        // When not connected the method does nothing, so listeners are not notified either.
        if (isConnected()) {
            disconnectRequested = true
            if (isConnected()) {
                // Each topic is unsubscribed on its own; if the client is down, the failure goes to
                // the listener with "not connected" instead of throwing.
                config.subscribeTopics.forEach { topic ->
                    val mqttClient = client
                    if (mqttClient != null) {
                        try {
                            mqttClient.unsubscribe(topic, null, MqttActionListener(this, 0))
                        } catch (e: Exception) {
                            MqttActionListener(this, 0).onFailure(null, e)
                        }
                    }
                }
            }
            // The disconnect is attempted even when some unsubscribe calls failed.
            val mqttClient = client
            if (mqttClient != null) {
                val callback = MqttActionListener(this, 0)
                try {
                    mqttClient.disconnect(null, callback)
                } catch (e: Exception) {
                    callback.onFailure(null, e)
                }
            }
            // Listeners are told as soon as the disconnect is issued, not when it completes.
            listeners.forEach { listener ->
                listener.onDisconnected(messages = null, display = true)
            }
        }
    }

    /**
     * The lateinit config property already generates a JVM setter named setConfig, so this method
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("applyConfig")
    fun setConfig(config: ConnectOptions) {
        this.config = config
        // Each call replaces the client with a new one; the previous client is not disconnected
        // here.
        val mqttClient = MqttClient(context, config.host, config.clientId)
        client = mqttClient
        mqttClient.setCallback(MqttCallbackListener(this))
    }

    fun getInfo(topic: String): NormalizedVelteLio? {
        // Epoch seconds give both the id and the timestamp, for example 1000 gives "app-1000", so
        // two requests in the same second share an id.
        val l = System.currentTimeMillis() / 1000
        val common = TxCommon("get_info", "req", "app-$l", l.toString())
        val request = sendCommand(this, topic, common)
        request.verify = ResponseParser(common, 0)
        request.dispatch()
        // A response of any other type makes this cast throw ClassCastException.
        return request.awaitResponse() as NormalizedVelteLio?
    }

    /** Same as getInfo, under the name the firmware-version check uses. */
    fun getDeviceInfo(topic: String): NormalizedVelteLio? = getInfo(topic)

    /** Sends data to topic as a pending command; the caller sets verify, dispatches and awaits. */
    fun publish(topic: String, data: BaseData): PendingCommand = sendCommand(this, topic, data)

    /**
     * Reading config throws UninitializedPropertyAccessException if setConfig has not run.
     */
    fun buildConnectOptions(): MqttConnectOptions {
        val config = config
        return MqttConnectOptions().apply {
            socketFactory = config.socketFactory
            val timeout = config.connectionTimeout
            // A negative timeout is rejected, while zero passes through unchanged.
            if (timeout < 0) {
                throw IllegalArgumentException()
            }
            connectionTimeout = timeout
        }
    }

    fun relogin(loginTopic: String) {
        val l = System.currentTimeMillis() / 1000
        val common = TxCommon("relogin", "req", "app-$l", l.toString())
        val request = sendCommand(this, loginTopic, common)
        // Uses the same verifier mode as setBatteryThreshold, and both read the reply as
        // RxResponse.
        request.verify = ResponseParser(common, 1)
        request.dispatch()
        val response = request.awaitResponse() as RxResponse?
        if (response != null) {
            response.resultCode == "0"
        }
    }

    fun ping(topic: String): RxPingPong? {
        val l = System.currentTimeMillis() / 1000
        val common = TxCommon("ping_pong", "req", "app-$l", l.toString())
        val request = sendCommand(this, topic, common)
        request.verify = ResponseParser(common, 2)
        request.dispatch()
        return request.awaitResponse() as RxPingPong?
    }

    /**
     * Thresholds are sent as strings; the result is true only when a reply arrives with resultCode
     * "0", and a timeout or any other code gives false.
     */
    fun setBatteryThreshold(lowerThreshold: Int, upperThreshold: Int, topic: String): Boolean {
        val l = System.currentTimeMillis() / 1000
        val threshold = TxBatteryThreshold(
            "set_battery_threshold",
            "req",
            "app-$l",
            l.toString(),
            lowerThreshold.toString(),
            upperThreshold.toString()
        )
        val request = sendCommand(this, topic, threshold)
        request.verify = ResponseParser(threshold, 1)
        request.dispatch()
        val response = request.awaitResponse() as RxResponse?
        return if (response != null) response.resultCode == "0" else false
    }

    companion object {
        @JvmStatic
        fun sendCommand(client: MqttConnection, topic: String, data: BaseData): PendingCommand {
            // A new Gson instance serialises the payload on every call.
            val json = Gson().toJson(data)
            val trigger = SendCommandAction(client, topic, json)
            val manager = client.sendCmdManager
            // The timeout is 8 seconds, which is 8000 ms.
            val request = PendingCommand(
                data,
                trigger,
                // On timeout the head of the command queue is dropped.
                { manager.queue.poll() },
                TimeUnit.SECONDS.toMillis(8)
            )
            // The command is registered in manager.commands before it is returned; the caller
            // still has to dispatch it.
            request.awaitsResponse = true
            manager.commands.add(request)
            return request

        }

        @JvmStatic
        fun reconnect(client: MqttConnection) {
            client.run {
                val cleanSession = config.cleanSession
                val listeners = listeners
                // With cleanSession false the limit becomes 0 and the check below fails, so no
                // retry happens. With retryCount 3, the first three calls retry and the fourth
                // logs failure.
                val retryCount = config.retryCount.takeIf { cleanSession } ?: 0
                if (cleanSession && reconnectAttempts < retryCount) {
                    reconnectAttempts++
                    listeners.forEach { _ ->
                        val logger = AppLog.logger
                        logger.tag("Mqtt Status")
                        logger.log("is reconnecting")
                    }
                    val networkAvailable = connectivityManager.run {
                        activeNetwork?.run {
                            getNetworkCapabilities(this) != null
                        } ?: false
                    }
                    if (networkAvailable) {
                        connect()
                    } else {
                        // Without a network, a one-shot non-daemon timer calls reconnect again
                        // after keepAlive seconds, and that call uses up another attempt. For
                        // example, keepAlive 60 gives 60000 ms.
                        val timer = Timer("Reconnect", false)
                        val milliseconds = TimeUnit.SECONDS.toMillis(config.keepAlive.toLong())
                        timer.schedule(timerTask { reconnect(this@run) }, milliseconds)
                    }
                } else {
                    listeners.forEach { _ ->
                        val logger = AppLog.logger
                        logger.tag("Mqtt Status")
                        logger.log("is reconnected fail")
                    }
                }
            }
        }
    }

    /** The same check as isConnected(), for callers that read it as a property. */
    val isConnected: Boolean
        @JvmName("isConnectedNow") get() = isConnected()

    /**
     * Any exception from the client's own check is logged and treated as not connected.
     */
    fun isConnected() = try {
        client?.isConnected() ?: false
    } catch (e: Exception) {
        AppLog.logger.logException(e)
        false
    }

    /**
     * Runs after the property initializers, so the handler is bound to this fully constructed
     * connection.
     */
    init {
        receiveCmdManager.onMessageReceived = MessageHandler(this, 1)
    }
}
