/*
 * Derives the MQTT topic strings from the module list in MqttInfo. topicPair holds the only copy
 * of the format, and both lookups map modules through it. With several modules on one bike the
 * first listed wins, and an empty list gives null or no subscriptions.
 */
package mqtt

import tw.com.prinevia.bikonnect2.data.MqttInfo

/**
 * The MQTT topics between this user and the IoT modules in MqttInfo.mqtt. Each pair is
 * (request topic, reply topic): the app publishes requests to the first, and the module answers,
 * and sends its own requests such as boot_heartbeat, on the second, which the app subscribes to.
 * Both carry the module's brand code and device key and the user id:
 * "iot/<brand_code>/<device_key>/req/<userId>" and "iot/<brand_code>/<device_key>/res/<userId>".
 */
object MqttTopicUtils {

    @JvmStatic
    fun topicPair(device: MqttInfo.MqttDevice, userId: Int): Pair<String, String> {
        // Brand code B1, device key K9 and user 7 give iot/B1/K9/req/7 and iot/B1/K9/res/7.
        val base = "iot/${device.brandCode}/${device.deviceKey}"
        return Pair("$base/req/$userId", "$base/res/$userId")
    }

    /** The pair for the module of bike bikeId, or null when MqttInfo lists no module for it. */
    @JvmStatic
    fun getDefaultTopic(mqttInfo: MqttInfo, bikeId: Int, userId: Int): Pair<String, String>? =
        mqttInfo.mqtt.firstOrNull { it.bikeId == bikeId }?.let { topicPair(it, userId) }

    /** One pair for every module in MqttInfo; the second of each is subscribed on connect. */
    @JvmStatic
    fun getSubscribeTopics(mqttInfo: MqttInfo, userId: Int): List<Pair<String, String>> =
        mqttInfo.mqtt.map { topicPair(it, userId) }
}
