package iotdevice

import com.google.gson.Gson
import com.google.gson.JsonObject
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.io.File
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * Stand-in for the bike's IoT module (a device, not available here). It is not the module's
 * firmware: it connects to the MQTT broker as the module would, subscribes to the requests sent to
 * it ("iot/<brand>/<key>/req/<userId>", the topics of mqtt.MqttTopicUtils) and answers each on
 * "iot/<brand>/<key>/res/<userId>" from its own state: get_info, ping_pong, relogin,
 * set_battery_threshold, set_defense and fw_upgrade. It publishes boot_heartbeat (a "req") to the
 * users it has heard from when it starts over, as after a firmware upgrade. Its position and battery
 * go to the backend as the module's own uplink would send them ([report], the backend stand-in's
 * POST /stub/iot/<serial>/report). Its firmware versions take the form the app reads (NN.NN.NN),
 * and it reports its GPS fix as "A" (valid) or "V" (void).
 *
 * Start from code with IotDevice(...).start(), or on its own:
 * `iotdevice.IotDeviceKt ssl://127.0.0.1:8883 client.p12 <p12 password> <brand_code> <device_key>`.
 */
class IotDevice(
    private val serverUri: String,
    private val socketFactory: SSLSocketFactory,
    val brandCode: String,
    val deviceKey: String
) {
    // The module's own state.
    // The backend lists the module's serial as its device key (MqttInfo.device_key).
    var serialNumber = deviceKey
    var firmwareVersion = "IOT_V26.01.00"
    var iotBattery = 87
    var bmsBattery = 64
    var bmsThreshold = 20
    var iotThreshold = 30
    var defense = false
    var rssi = 23
    var latitude: Double? = 25.0330
    var longitude: Double? = 121.5654
    val users = linkedSetOf<String>()

    private val gson = Gson()
    private val base = "iot/$brandCode/$deviceKey"
    private var client: MqttClient? = null

    fun start(): IotDevice {
        val c = MqttClient(serverUri, "iot-$deviceKey", MemoryPersistence())
        c.connect(MqttConnectOptions().apply {
            socketFactory = this@IotDevice.socketFactory
            isCleanSession = true
        })
        c.subscribe("$base/req/+", 1) { topic, message -> answer(topic.substringAfterLast('/'), String(message.payload)) }
        client = c
        return this
    }

    fun stop() {
        client?.run { if (isConnected) disconnect(); close() }
        client = null
    }

    private fun answer(userId: String, json: String) {
        val req = gson.fromJson(json, JsonObject::class.java)
        if (req.get("type")?.asString != "req") return
        val api = req.get("api")?.asString ?: return
        val res = JsonObject().apply {
            addProperty("api", api)
            addProperty("type", "res")
            addProperty("sn", req.get("sn")?.asString ?: "")
        }
        var reboot = false
        val ok = when (api) {
            "get_info" -> { fillInfo(res); true }
            "ping_pong" -> true
            "relogin" -> { users += userId; true }
            "set_battery_threshold" -> {
                val bms = req.get("bms_threshold")?.asString?.toIntOrNull()
                val iot = req.get("iot_threshold")?.asString?.toIntOrNull()
                (bms != null && iot != null && bms in 0..100 && iot in 0..100).also {
                    if (it) { bmsThreshold = bms!!; iotThreshold = iot!! }
                }
            }
            "set_defense" -> when (req.get("defense")?.asString) {
                "1" -> { defense = true; true }
                "0" -> { defense = false; true }
                else -> false
            }
            "fw_upgrade" -> {
                val name = req.get("fw_upgrade_name")?.asString
                val url = req.get("fw_upgrade_url")?.asString
                (!name.isNullOrEmpty() && !url.isNullOrEmpty()).also {
                    if (it) { firmwareVersion = name!!.substringBeforeLast('.'); reboot = true }
                }
            }
            else -> return
        }
        users += userId
        res.addProperty("ret_code", if (ok) "0" else "1")
        publish("$base/res/$userId", res)
        if (reboot) heartbeat()
    }

    /** Sends boot_heartbeat, with the same fields as get_info, to every user heard from. */
    fun heartbeat() {
        for (user in users) {
            val msg = JsonObject().apply {
                addProperty("api", "boot_heartbeat")
                addProperty("type", "req")
                addProperty("sn", "iot-${System.currentTimeMillis() / 1000}")
                addProperty("ret_code", "0")
            }
            fillInfo(msg)
            publish("$base/res/$user", msg)
        }
    }

    private fun fillInfo(o: JsonObject) {
        o.addProperty("bk_s", if (defense) 1 else 0)
        o.addProperty("i_n", serialNumber)
        o.addProperty("i_f", firmwareVersion)
        o.addProperty("i_b", iotBattery.toString())
        o.addProperty("bms_b", if (bmsBattery < 0) "-" else bmsBattery.toString())
        o.addProperty("bms_threshold", bmsThreshold)
        o.addProperty("iot_threshold", iotThreshold)
        o.addProperty("rssi", "$rssi,0")
        o.addProperty("gps_valid", if (latitude != null && longitude != null) "A" else "V")
        o.addProperty("iot_v", "1")
    }

    /** Sends the module's position and batteries to the backend at [backendUrl]; no fix, no report. */
    fun report(backendUrl: String) {
        val lat = latitude ?: return
        val lon = longitude ?: return
        val conn = java.net.URL("$backendUrl/stub/iot/$serialNumber/report").openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        val body = JsonObject().apply {
            addProperty("latitude", lat)
            addProperty("longitude", lon)
            addProperty("power", iotBattery)
            if (bmsBattery >= 0) addProperty("battery_power", bmsBattery)
        }
        conn.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
        check(conn.responseCode == 200) { "report refused: ${conn.responseCode}" }
        conn.disconnect()
    }

    private fun publish(topic: String, o: JsonObject) {
        client?.publish(topic, MqttMessage(gson.toJson(o).toByteArray()).apply { qos = 1 })
    }

    companion object {
        /** A TLS socket factory from a PKCS12 file holding the client key and trusted certificates. */
        @JvmStatic
        fun socketFactory(p12: File, password: String): SSLSocketFactory {
            val ks = KeyStore.getInstance("PKCS12").apply { p12.inputStream().use { load(it, password.toCharArray()) } }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, password.toCharArray()) }
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(ks) }
            return SSLContext.getInstance("TLSv1.2").apply { init(kmf.keyManagers, tmf.trustManagers, null) }.socketFactory
        }
    }
}

fun main(args: Array<String>) {
    val device = IotDevice(args[0], IotDevice.socketFactory(File(args[1]), args[2]), args[3], args[4]).start()
    println("IoT module stand-in ${device.brandCode}/${device.deviceKey} connected to ${args[0]}")
    Thread.currentThread().join()
}
