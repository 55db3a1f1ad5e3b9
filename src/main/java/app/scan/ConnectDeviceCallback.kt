/*
 * Connects the IoT module once a scan has found its device: invoke sets the config's service,
 * notify and write UUIDs on manager.iotManager and calls connectVehicle with
 * ConnectDeviceResultCallback as the result handler. That handler copies the serial number and
 * config into the manager only on success and then passes the result on unchanged, so a failed
 * attempt leaves the previously stored bike in place.
 */
package app.scan

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid
import tw.com.prinevia.bikonnect2.data.DeviceConfig

class ConnectDeviceCallback(private val manager: BikeConnectionManager,
                            private val config: DeviceConfig,
                            private val serialNumber: String,
                            private val finalCallback: (Boolean) -> Unit
    ): (BluetoothDevice) -> Unit {
    override fun invoke(device: BluetoothDevice) {
        val callback = ConnectDeviceResultCallback(manager, serialNumber, config, finalCallback)
        // ParcelUuid.fromString throws on a malformed UUID string before any client state is
        // changed. The UUIDs must be set before connectVehicle.
        val serviceUuid = ParcelUuid.fromString(config.serviceUuid)
        val notifyUuid = ParcelUuid.fromString(config.notifyUuid)
        val writeUuid = ParcelUuid.fromString(config.writeUuid)
        val iotManager = manager.iotManager
        iotManager.serviceUuid = serviceUuid
        iotManager.rxUuid = notifyUuid
        iotManager.txUuid = writeUuid
        iotManager.connectVehicle(device, config.vendorId, connectResult = callback)
    }
}

class ConnectDeviceResultCallback(private val manager: BikeConnectionManager,
                                  private val serialNumber: String,
                                  private val config: DeviceConfig,
                                  private val finalCallback: (Boolean) -> Unit
    ): (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            manager.serialNumber = serialNumber
            manager.deviceConfig = config
        }
        // The caller is told after the fields are written, so it can read them from its callback.
        finalCallback.invoke(success)
    }
}
