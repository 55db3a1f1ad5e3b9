/*
 * When asked to, calls relogin for each topic's first value and then disconnects. It always resets
 * the MQTT manager and syncs the stored MQTT info, and any exception goes to the caller.
 */
package app.startup

class TopicUnsubscribeTask(
	private val _releaseOldConnection: Boolean,
	private val _subTopics: ArrayList<Pair<String, String>>,
	private val __viewModel: SettingViewModel
) {
	suspend fun invoke() {
		val __mqtt = __viewModel.mqttManager
		
		if (_releaseOldConnection) {
			for ((_content, _) in _subTopics) {
				__mqtt.relogin(_content)
			}
			__mqtt.disconnect()
		}
		
		__mqtt.reset()
		
		__viewModel.mqttInfoRepository.syncMqttInfo()
	}
}
