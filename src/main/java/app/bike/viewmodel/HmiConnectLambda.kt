/*
 * Starts an HMI connection. It sets a loading state, looks up a device config by the bike's vendor
 * id, then hands scanning to the Bluetooth model with a StateCallback and a timeout handler. A
 * missing bike or config ends in error 7.
 */
package app.bike.viewmodel

import app.model.ErrorState
import app.model.LoadingState
import app.dalnerex.StateCallback
import tw.com.prinevia.bikonnect2.data.DeviceConfig

suspend fun BikeConnectViewModel.HmiConnectLambda(callback: ConnectionMode) {
    connectState.value = LoadingState(callback)

    try {
        val bike = bikeFlow.value
        if (bike != null) {
            var deviceConfig: DeviceConfig? = null

            val vendorId = bike.vendor?.vendorId
            deviceConfig = deviceConfigRepository.findDeviceConfig(vendorId)

            if (deviceConfig != null) {
                bluetoothModel.scanAndConnect(
                    bike.hmi!!.hmiSerialNumber,
                    deviceConfig,
                    StateCallback(this, bike, callback, 1),
                    { hmiFindTimeoutCallback() }
                )
            } else {
                connectState.value = ErrorState(null, 7)
            }
        } else {
            connectState.value = ErrorState(null, 7)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        connectState.value = ErrorState(null, 7)
    }
}
