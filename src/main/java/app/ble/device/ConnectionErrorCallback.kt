/*
 * When a BLE request fails, passes 4 and a message holding the status code to the client's
 * logListener, if one is set.
 */
package app.ble.device

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.FailCallback

class ConnectionErrorCallback(private val client: BikeConnection, private val kind: Int): FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        client.logListener?.let {
            it(4, "ble-fail: status($status)")
        }
    }
}
