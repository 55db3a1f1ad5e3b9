/*
 * Follows the HMI connect flow for the IoT module, but reports on iotConnectState. It looks up the
 * device config by the IoT vendor id and wraps the serial in a ConnectDeviceCallback. It then
 * starts a scan, and the callback forwards its outcome to handleConnectionResult with the caller's
 * mode.
 */
package app.bike.viewmodel

import app.model.ErrorState
import app.model.LoadingState
import app.scan.ConnectDeviceCallback
import tw.com.prinevia.bikonnect2.data.DeviceConfig

suspend fun BikeConnectViewModel.IotConnectLambda(callback: ConnectionMode) {
    iotConnectState.value = LoadingState(callback)

    try {
        val bike = bikeFlow.value
        if (bike != null) {
            var deviceConfig: DeviceConfig? = null

            val vendorId = bike.ioTVendor?.iotVendorId
            deviceConfig = deviceConfigRepository.findDeviceConfig(vendorId)

            if (deviceConfig != null) {
                // Both assertions throw when the bike lacks an IoT entry or serial; the catch
                // below turns that into error 7.
                val serial = bike.iot!!.iotSerialNumber!!
                val connectCallback = ConnectDeviceCallback(
                    bluetoothModel,
                    deviceConfig,
                    serial,
                    { success ->
                        this.handleConnectionResult(callback, success)
                    }
                )

                // The scan starts with its first argument set to true. A timeout is routed to
                // connectButtonIotFindTimeoutCallback, not through connectCallback.
                bluetoothModel.startScan(
                    true,
                    serial,
                    deviceConfig,
                    connectCallback,
                    { connectButtonIotFindTimeoutCallback() }
                )
            } else {
                iotConnectState.value = ErrorState(null, 7)
            }
        } else {
            iotConnectState.value = ErrorState(null, 7)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        iotConnectState.value = ErrorState(null, 7)
    }
}
