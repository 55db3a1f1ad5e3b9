/*
 * Connects the e-bike computer once scanAndConnect's scan has found the device, by handing it to
 * manager.connectDevice. The store callback saves serial number and config to the manager only
 * when the connection succeeds, leaving earlier values on failure, and always forwards the result.
 */
package app.scan

import android.bluetooth.BluetoothDevice
import tw.com.prinevia.bikonnect2.data.DeviceConfig

class ConnectResultCallback(private val manager: BikeConnectionManager,
                            private val config: DeviceConfig,
                            private val serialNumber: String,
                            private val finalCallback: (Boolean) -> Unit
    ): (BluetoothDevice) -> Unit {
    override fun invoke(device: BluetoothDevice) {
        val callback = ConnectResultStoreCallback(manager, serialNumber, config, finalCallback)
        manager.connectDevice(device, config, callback)
    }
}

class ConnectResultStoreCallback(private val manager: BikeConnectionManager,
                                 private val serialNumber: String,
                                 private val config: DeviceConfig,
                                 private val finalCallback: (Boolean) -> Unit
    ): (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            manager.serialNumber = serialNumber
            manager.deviceConfig = config
        }
        // Runs after the store, so connectCurrentDevice works from inside finalCallback.
        finalCallback(success)
    }
}
