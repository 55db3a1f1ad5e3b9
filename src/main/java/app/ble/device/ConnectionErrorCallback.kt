package app.ble.device

import android.bluetooth.BluetoothDevice
import mf.BleFailCallback

class ConnectionErrorCallback(private val client: BikeConnection, private val kind: Int): BleFailCallback {
    override fun onFail(device: BluetoothDevice, status: Int) {
        client.logListener?.let {
            // Logs at level 4 only when a listener is set; nothing else reacts to the failure.
            it(4, "ble-fail: status($status)")
        }
    }
}
