/*
 * Reports a failed connect request by invoking connectResult with false, whatever the device or
 * status.
 */
package app.ble.device

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.FailCallback

class ConnectFailCallback(private val kind: Int,private val connectResult: ((Boolean) -> Unit)): FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        connectResult.invoke(false)
    }
}
