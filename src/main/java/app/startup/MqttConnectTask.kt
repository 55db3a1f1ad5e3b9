package app.startup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.misc.ContextResources
import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import mqtt.MqttTopicUtils
import client.ClientIdProvider
import mqtt2.ConnectOptions
import java.io.FileInputStream

class MqttConnectTask(
	private val __viewModel: SettingViewModel
) {
	suspend fun invoke() {
		__viewModel.mqttState.value = LoadingState()
		
		try {
			// Missing MQTT info or a null bikeInfo (via !!) throws, and the catch turns it into
			// ErrorState.
			// Room refuses the main thread, so the stored info is read on the IO dispatcher.
			val _mqttInfo = withContext(Dispatchers.IO) { __viewModel.mqttInfoRepository.getMqttInfo() } ?: throw RuntimeException("get mqttInfo fail")
			val _bike = __viewModel.bikeInfo.value!!
			val __mqtt = __viewModel.mqttManager
			
			// connect
			if (!__mqtt.isConnected()) {
				__mqtt.reset()
				
				val _clientId = ClientIdProvider.getClientId()
				val _caInputStream = FileInputStream(ContextResources.mInstance.getDataFolder())
				
				// configure connection
				val _connectConfig = ConnectOptions().apply {
					host = "ssl://${_mqttInfo.host}:${_mqttInfo.port}"
					clientId = _clientId
					ConnectOptions.loadCertificate(this, _caInputStream)
					// Only the second element of each topic pair is kept.
					subscribeTopics = MqttTopicUtils.getSubscribeTopics(_mqttInfo, _bike.userId).map { (_, authority) -> authority }
					isCleanSession = false
				}
				
				__mqtt.setConfig(_connectConfig.build())
				
				// start connection
				__mqtt.ensureConnected { connected -> __viewModel.onMqttConnected(connected) }
			} else {
				// check connection
				val _defaultTopic = MqttTopicUtils.getDefaultTopic(_mqttInfo, _bike.id, _bike.userId)?.first ?: throw RuntimeException("get default topic fail")
				// A null result means the ping failed.
				// The ping blocks until the reply or its timeout, which comes on the main looper: it waits on IO.
				val _result = withContext(Dispatchers.IO) { __mqtt.ping(_defaultTopic) }
				
				// update state
				if (_result == null) {
					// a failed ping shortly after launch is not reported as an error
					__viewModel.updateElapsedTime()
					// Shortly after launch, a failed ping is reported as success and a retry event
					// is sent. Later, it becomes ErrorState.
					if (__viewModel.isRecentlyStarted) {
						__viewModel.mqttState.value = SuccessState()
						__viewModel.pingRetryEvent.value = OrientationEvent(Unit)
					} else {
						throw RuntimeException("ping fail")
					}
				} else {
					__viewModel.mqttState.value = SuccessState()
					__viewModel.pingDoneEvent.value = OrientationEvent(Unit)
				}
			}
		} catch (e : Exception) {
			e.printStackTrace()
			__viewModel.mqttState.value = ErrorState(exception = e)
		}
	}
}
