/*
 * Callback contract through which a Bluetooth scan reports each device it finds.
 */
package scan

import android.bluetooth.BluetoothDevice

/** Told of each Bluetooth device a scan finds. */
interface DeviceFoundListener {
    fun onDeviceFound(device: BluetoothDevice)
}
