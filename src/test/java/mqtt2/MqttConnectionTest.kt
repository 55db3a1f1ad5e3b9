/*
 * Runs the app's MqttConnection against the TlsBroker and an IotDevice, both started once when the
 * class loads and stopped after all tests. setUp copies the broker's client PKCS12 into the data
 * folder, builds the connect options from info and connects, idling the main looper until
 * ensureConnected reports. Requests that wait for a reply go through offMain, which runs them on a
 * worker thread while pumpUntil keeps the main looper delivering the client's callbacks.
 */
package mqtt2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.misc.ContextResources
import client.ClientIdProvider
import iotdevice.IotDevice
import mqtt.MqttTopicUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tw.com.prinevia.bikonnect2.data.MqttInfo
import tw.com.prinevia.bikonnect2.data.mqtt.RxResponse
import tw.com.prinevia.bikonnect2.data.mqtt.TxFwUpgrade
import veltelio.NormalizedVelteLio
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The app's MqttConnection against a real TLS broker on loopback and the IoT module stand-in, with
 * the client certificate in the app's data folder, where MqttInfoRepository keeps the download.
 */
@RunWith(RobolectricTestRunner::class)
class MqttConnectionTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val userId = 42
    /**
     * Only the first entry's codes, "0F" and "K7", match the IotDevice started below; the second
     * names a module that nothing here runs, which the timeout test relies on through topic(8).
     */
    private val info = MqttInfo(0, "127.0.0.1", broker.port.toString(), "", "",
        mutableListOf(MqttInfo.MqttDevice("iot", "0F", "K7", 7), MqttInfo.MqttDevice("iot", "0F", "OFFLINE", 8)))
    private lateinit var connection: MqttConnection

    @Before
    fun setUp() {
        ContextResources.mInstance = ContextResources(context)
        // overwrite = true because every test copies to the same path; without it the second setUp
        // would throw FileAlreadyExistsException.
        broker.clientP12.copyTo(ContextResources.mInstance.getDataFolder(), overwrite = true)
        connection = MqttConnection(context, context.getSystemService(ConnectivityManager::class.java)!!,
            NetworkCallbackHolder(), NetworkStateListener())
        // As the app's connect blocks do it.
        connection.setConfig(ConnectOptions().apply {
            host = "ssl://${info.host}:${info.port}"
            clientId = ClientIdProvider.getClientId()!!
            loadCertificate(ContextResources.mInstance.getDataFolder().inputStream())
            subscribeTopics = MqttTopicUtils.getSubscribeTopics(info, userId).map { it.second }
            cleanSession = false
        }.build())
        var connected: Boolean? = null
        // The callback sets connected; pumpUntil idles the main looper until it does, and a false
        // result fails setUp before any test runs.
        connection.ensureConnected { connected = it }
        pumpUntil { connected != null }
        assertTrue(connected!!)
    }

    private fun topic(bikeId: Int) = MqttTopicUtils.getDefaultTopic(info, bikeId, userId)!!.first

    @Test
    fun getInfoIsAnsweredFromTheModule() {
        val result = offMain { connection.getInfo(topic(7)) }!!
        assertEquals(device.firmwareVersion, result.iotFWVersion)
        assertEquals(device.iotBattery, result.iotBattery)
        assertEquals(device.serialNumber, result.iotSerialNumber)
        assertEquals(23, result.rssi)
    }

    @Test
    fun batteryThresholdIsSetAndReadBack() {
        assertTrue(offMain { connection.setBatteryThreshold(15, 35, topic(7)) })
        val result = offMain { connection.getInfo(topic(7)) }!!
        assertEquals(15, result.bmsBatteryThreshold)
        assertEquals(35, result.iotBatteryThreshold)
        // A refusal from the module (ret_code other than "0") is a false result.
        assertFalse(offMain { connection.setBatteryThreshold(15, 135, topic(7)) })
    }

    @Test
    fun unansweredRequestTimesOutAfterEightSecondsAndLeavesTheQueue() {
        val start = android.os.SystemClock.uptimeMillis()
        // advance = true lets pumpUntil move the looper clock 100 ms per pass, so the 8 s reply
        // timer fires after about 80 passes instead of waiting 5 s of real time first.
        assertNull(offMain(advance = true) { connection.ping(topic(8)) })
        // uptimeMillis is Robolectric's looper clock, moved by idleFor, so this measures simulated
        // time, not wall time.
        assertTrue(android.os.SystemClock.uptimeMillis() - start >= 8000)
        assertTrue(connection.sendCmdManager.queue.isEmpty())
    }

    @Test
    fun heartbeatAfterFirmwareUpgradeReachesTheResponseHandler() {
        var heartbeat: NormalizedVelteLio? = null
        connection.responseHandler = { heartbeat = it }
        val upgrade = TxFwUpgrade("fw_upgrade", "req", "app-1", "1", "IOT_V2.0.0.bin", "http://127.0.0.1/fw", "t", "md5")
        val response = offMain {
            connection.publish(topic(7), upgrade).run {
                verify = ResponseParser(upgrade, 1)
                dispatch()
                // awaitResponse waits for the module's reply, which is why the whole exchange runs
                // inside offMain rather than on the main thread that delivers the callbacks.
                awaitResponse() as RxResponse?
            }
        }
        assertEquals("0", response!!.resultCode)
        pumpUntil { heartbeat != null }
        // The expected version is the firmware file name "IOT_V2.0.0.bin" without ".bin".
        assertEquals("IOT_V2.0.0", heartbeat!!.iotFWVersion)
    }

    @Test
    fun requestedDisconnectIsReportedAndNotRetried() {
        var display: Boolean? = null
        connection.listeners += ConnectionListener { _, shown -> display = shown }
        connection.disconnect()
        // Asserted with no pumping, so the listener is called before disconnect returns.
        assertEquals(true, display)
        // The client's connectionLost(null) that follows resets the connection, with no retry.
        pumpUntil { connection.client == null }
        assertEquals(0, connection.reconnectAttempts)
        assertFalse(connection.isConnected)
    }

    /**
     * Runs block off the main thread, as the app's coroutines do, while the main looper delivers
     * the client's callbacks. The clock moves (and the 8 s reply timer can fire) only with advance,
     * or after 5 s of real time.
     */
    private fun <T> offMain(advance: Boolean = false, block: () -> T): T {
        val future = Executors.newSingleThreadExecutor().submit(Callable(block))
        val realStart = System.currentTimeMillis()
        pumpUntil(advance = { advance || System.currentTimeMillis() - realStart > 5000 }) { future.isDone }
        // get rethrows a failure in block wrapped in ExecutionException, failing the test.
        return future.get()
    }

    private fun pumpUntil(advance: () -> Boolean = { false }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            // A 30 s real-time limit per call; check throws IllegalStateException so a missing
            // callback fails the test instead of hanging it.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // idle runs only tasks already due; idleFor also moves the clock 100 ms so delayed
            // tasks such as timers can come due.
            if (advance()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        private val broker = TlsBroker().start()
        private val device = IotDevice(broker.uri, IotDevice.socketFactory(broker.clientP12, ""), "0F", "K7").start()

        @JvmStatic
        @AfterClass
        fun tearDown() {
            device.stop()
            broker.stop()
        }
    }
}
