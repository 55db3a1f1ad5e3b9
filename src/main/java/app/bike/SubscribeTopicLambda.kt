/*
 * Calls relogin with the topic string, then disconnects, resets and re-syncs MQTT info.
 */
package app.bike

internal suspend fun BikeViewModel.subscribeTopic(topic: Pair<String, Any?>) {
    mqttManager.relogin(topic.first)
    mqttManager.disconnect()
    mqttManager.reset()
    mqttInfoRepository.syncMqttInfo()
}
