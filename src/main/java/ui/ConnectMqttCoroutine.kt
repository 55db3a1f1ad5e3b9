/*
 * Binds a typed device number to the current bike and reports progress through the view model's
 * status. For an IoT module it also moves the MQTT connection to the new module. invoke posts
 * loading, checks the ICCID length, then binds and saves the bike. Next it drops the Bluetooth
 * link to the replaced device, and for IOT it syncs MQTT info and then either relogs and resets a
 * live connection or configures and starts a fresh one. Other device types post success at once,
 * and any exception ends in an error state.
 */
package ui

import app.bike.dispatch.DispatchingCallback
import mqtt.MqttTopicUtils
import client.ClientIdProvider
import mqtt2.ConnectOptions
import app.misc.ContextResources
import app.misc.OrientationEvent as Orientation
import tw.com.prinevia.bikonnect2.utils.InvalidIccidLengthException
import app.model.DeviceData
import app.model.DeviceType
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.settings.BikeIotSettings

class ConnectMqttCoroutine(
    val viewModel: ReplaceDeviceViewModel,
    val device: DeviceData,
) {
    suspend fun invoke() {
        try {
            val bikeRepository = viewModel.bikeRepository
            val mqttInfoRepository = viewModel.mqttInfoRepository
            val status = viewModel.status
            val mqttManager = viewModel.mqttManager
            // postValue is used throughout because invoke runs on a background dispatcher.
            status.postValue(Orientation(LoadingState<Any?>()))

            // The entered ICCID must be 13 or 14 characters long
            if (device.number.isNullOrEmpty() || device.number!!.length !in 13..14) {
                // For example, a 12-character or null number posts this error and returns before
                // any repository call.
                status.postValue(Orientation(ErrorState<Any?>(InvalidIccidLengthException())))
                return
            }
            // The current bike id is passed as a string along with the body built from the device
            // data.
            val bind = bikeRepository.bindBike(BikeIotSettings.getBikeId2().toString(), device.toBindBody())

            // Saves the bike returned by the bind call so local data shows the new device.
            bikeRepository.saveBike(bind)

            device.run {
                val bluetooth = viewModel.bluetoothModel
                val type = type

                // The HMI link is dropped only when the connecting flag is true.
                if (type == DeviceType.HMI && bluetooth.connecting.value == true) {
                    bluetooth.disconnectHmi()
                }
                when (type) {

                    DeviceType.IOT -> {
                        if (bluetooth.connected.value == true) {
                            bluetooth.disconnectIot()
                        }

                        // The stored MQTT info still names the replaced module: it is synced first,
                        // so the relogin below reaches the new one (the old one answers no more).
                        mqttInfoRepository.syncMqttInfo()
                        // With no stored MQTT info, this block is skipped. The settings below are
                        // still cleared, but no success state is posted.
                        mqttInfoRepository.getMqttInfo()?.let mqttBranch@{
                            val userId = viewModel.userRepository.userDao.loadUser()!!.id
                            // A null topic pair skips the connection step in the same way, again
                            // without posting success.
                            val pair = MqttTopicUtils.getDefaultTopic(it, BikeIotSettings.getBikeId2(), userId) ?: return@mqttBranch

                            // A live connection is relogged with the first topic element, then
                            // disconnected and reset.
                            if (mqttManager.isConnected()) {
                                mqttManager.let {
                                    it.relogin(pair.first)
                                    it.disconnect()
                                    it.reset()
                                }

                                // Synced again after the reset, then success is posted.
                                mqttInfoRepository.syncMqttInfo()
                                status.postValue(Orientation(SuccessState<Any?>()))
                            } else {
                                // With no live connection, it is reset and given a new
                                // configuration built from the stored host and port.
                                mqttManager.reset()
                                mqttManager.setConfig(
                                    ConnectOptions().run {
                                        setHost("ssl://${it.host}:${it.port}")
                                        setClientId(ClientIdProvider.getClientId())
                                        loadCertificate(ContextResources.mInstance.getDataFolder().inputStream())
                                        // Only the topic strings are kept from the subscribe
                                        // pairs.
                                        subscribeTopics = MqttTopicUtils.getSubscribeTopics(it, userId).map { (_, topic) -> topic }
                                        // In MQTT, a session without clean start keeps the
                                        // broker's subscriptions across reconnects.
                                        cleanSession = false
                                        build()
                                    }
                                )
                                // This branch posts no success itself; what follows is left to the
                                // callback.
                                mqttManager.ensureConnected(DispatchingCallback(18, viewModel, pair))
                            }
                        }

                        // Clears the IoT update times and the target version kept in settings for
                        // the replaced module.
                        BikeIotSettings.instance.run {
                            ioTDefenseUpdateTime = -1
                            setIotFirmwareUpdateTime(-1)
                            iotFirmwareUpdateTargetVersion = ""
                        }
                    }
                    else -> {
                        status.postValue(Orientation(SuccessState<Any?>()))
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from binding, saving, syncing or connecting all end here as an ErrorState.
            e.printStackTrace()
            viewModel.status.postValue(Orientation(ErrorState<Any?>(e)))
        }
    }
}
