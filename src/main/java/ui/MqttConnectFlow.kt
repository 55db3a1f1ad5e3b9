/*
 * Refreshes the stored bike for one product type after a device change, then brings the Bluetooth
 * and MQTT links in line with it, posting loading, success or error on resultState. Non-IoT types
 * post success once the bike is saved. For IoT, the flow drops any IoT Bluetooth link. If MQTT is
 * not yet connected, it builds a new connection, and DispatchingCallback receives the outcome. If
 * MQTT is already connected, it relogs in, disconnects, resets, syncs and posts success.
 */
package ui

import androidx.lifecycle.MutableLiveData
import app.bike.dispatch.DispatchingCallback
import client.ClientIdProvider
import java.io.FileInputStream
import app.misc.ContextResources
import app.misc.OrientationEvent
import app.model.DeviceType
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import mqtt2.ConnectOptions
import mqtt2.MqttConnection
import app.repository.BikeRepository
import app.repository.MqttInfoRepository
import app.settings.BikeIotSettings
import mqtt.MqttTopicUtils

class MqttConnectFlow(
    private val viewModel2: BikeViewModel,
    private val productType: String
) {

    suspend fun run() {
        val viewModel: BikeViewModel = this.viewModel2
        val mqttInfoAsset: MqttInfoRepository = viewModel.mqttInfoRepository
        val bikeRepo: BikeRepository = viewModel.bikeRepository
        val uiState: MutableLiveData<OrientationEvent<Any?>> = viewModel.resultState

        // Runs on the IO dispatcher (BindDeviceDialogClickHandler kind 0): the states are posted.
        try {
            uiState.postValue(OrientationEvent(LoadingState<Any?>(null)))
            val myBike = bikeRepo.bikeService.fetchBike(
                BikeIotSettings.instance.bikeId.toString(),
                productType = productType
            )
            bikeRepo.saveBike(myBike)

            if (productType == DeviceType.HMI.typeName) {
                val bluetoothModel = viewModel.bluetoothModel
                // A null or non-Boolean connecting value counts as false, so the HMI link is only
                // dropped when the value is exactly true.
                if ((bluetoothModel.connecting.value as? Boolean) == true) {
                    bluetoothModel.disconnectHmi()
                }
            }

            // Every type except IoT is finished at this point; only IoT goes on to the MQTT work.
            if (productType != DeviceType.IOT.typeName) {
                uiState.postValue(OrientationEvent(SuccessState<Any?>(null)))
            } else {
                val bluetoothModel = viewModel.bluetoothModel
                if ((bluetoothModel.connected.value as? Boolean) == true) {
                    bluetoothModel.disconnectIot()
                }

                // When there is no MQTT info or no default topic, the run ends with no further
                // state posted after loading.
                mqttInfoAsset.getMqttInfo()?.let { mqttInfo ->
                    val userData = viewModel.userRepository.userDao.loadUser()
                    // A missing stored user throws here, and the catch below turns that into an
                    // ErrorState.
                    val userId = userData!!.id
                    
                    MqttTopicUtils.getDefaultTopic(
                        mqttInfo,
                        bikeId = BikeIotSettings.instance.bikeId,
                        userId = userId
                    )?.let { topic ->

                        val mqttManager: MqttConnection = viewModel.mqttManager

                        if (!mqttManager.isConnected()) {
                            // The manager is reset before it gets a new config, so connecting
                            // starts from a cleared state.
                            mqttManager.reset()
                            val clientId = ClientIdProvider.getClientId()
                            val file = ContextResources.mInstance.getDataFolder()
                            val inputStream = FileInputStream(file)
                            
                            val config = ConnectOptions()
                            config.host = "ssl://" + mqttInfo.host + ":" + mqttInfo.port
                            config.clientId = clientId!!
                            
                            // The certificate is read from a stream opened on the path returned by
                            // getDataFolder.
                            config.loadCertificate(inputStream)
                            
                            val list = MqttTopicUtils.getSubscribeTopics(
                                mqttInfo,
                                userId
                            )
                            // Only the second element of each subscribe pair is kept, in a list
                            // sized up front to the pair count.
                            val arrayList = ArrayList<String>(list.size)
                            for (i in list) {
                                arrayList.add(i.second as String)
                            }
                            config.subscribeTopics = arrayList
                            // With cleanSession false, MQTT asks the broker to keep the session's
                            // subscriptions and queued messages across reconnects.
                            config.cleanSession = false
                            
                            mqttManager.setConfig(config.copy())
                            // Success is not posted on this path; this return leaves the final
                            // state to the DispatchingCallback given the view model and topic.
                            mqttManager.ensureConnected(DispatchingCallback(17, viewModel, topic))
                            return
                        } else {
                            // When MQTT is already connected, the flow relogs in on the default
                            // topic, then tears down and re-syncs, in the same order as
                            // MqttConnectAction.
                            mqttManager.relogin(loginTopic = topic.first)
                            mqttManager.disconnect()
                            mqttManager.reset()
                            mqttInfoAsset.syncMqttInfo()
                            uiState.postValue(OrientationEvent(SuccessState<Any?>(null)))
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any Exception, including the failed null assertions above, ends as an ErrorState on
            // resultState.
            e.printStackTrace()
            viewModel.resultState.postValue(OrientationEvent(ErrorState<Any?>(exception = e)))
        }
    }
}
