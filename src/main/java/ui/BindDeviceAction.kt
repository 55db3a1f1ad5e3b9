package ui

import app.misc.OrientationEvent
import app.model.DeviceData
import app.model.DeviceType
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import mqtt2.MqttConnection
import app.repository.BikeRepository
import app.settings.BikeIotSettings
import tw.com.prinevia.bikonnect2.utils.InvalidIccidLengthException

/**
 * Binds the device to the current bike and reports Loading, Error or Success through
 * viewModel.bindState.
 */
class BindDeviceAction(
    val viewModel: BikeViewModel,
    val device: DeviceData
) {
    suspend fun run() {
        val state = viewModel.bindState
        val bike: BikeRepository = viewModel.bikeRepository
        val mqttManager: MqttConnection = viewModel.mqttManager

        // Runs on the IO dispatcher (BindDeviceClickHandler kind 2): the states are posted.
        try {
            state.postValue(OrientationEvent(LoadingState<Any?>(null)))
            // The number must be 13 or 14 characters long. A null number also fails this check.
            // Loading is posted first; an error posted before the main thread takes it replaces
            // it, and the observer receives the error alone.
            if (device.number?.length !in 13..14) {
                state.postValue(OrientationEvent(ErrorState<Any?>(exception = InvalidIccidLengthException())))
                return
            }

            val bikIbId = BikeIotSettings.instance.bikeId.toString()
            val keyValue = device.toKeyValue()
            val myBike = bike.bikeService.bind(bikIbId, keyValue)
            // For IOT devices, the stored update times are reset to -1 and the target version is
            // cleared. MQTT info is then re-synced and the connection is dropped and reset.
            if (device.type === DeviceType.IOT) {
                val instance = BikeIotSettings.instance
                instance.ioTDefenseUpdateTime = -1L
                instance.setIotFirmwareUpdateTime(-1L)
                instance.iotFirmwareUpdateTargetVersion = ""
                viewModel.mqttInfoRepository.syncMqttInfo()
                mqttManager.disconnect()
                mqttManager.reset()
            }

            // The bike is saved only after every earlier step succeeds. Any exception skips the
            // save and is posted as ErrorState.
            bike.saveBike(myBike)
            state.postValue(OrientationEvent(SuccessState<Any?>(null)))

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            state.postValue(OrientationEvent(
                ErrorState<Any?>(exception = e)
            ))
        }
    }
}
