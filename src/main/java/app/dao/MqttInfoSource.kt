/*
 * Exposes one query that loads the stored MQTT info row, with a nullable result.
 */
package app.dao

import tw.com.prinevia.bikonnect2.data.MqttInfo

/**
 * Read access to the Room mqtt_info table; MqttInfoDao implements it.
 */
interface MqttInfoSource {
    fun loadMqttInfo(): MqttInfo?
}
