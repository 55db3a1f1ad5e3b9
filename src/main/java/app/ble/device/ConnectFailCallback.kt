package app.ble.device

import android.bluetooth.BluetoothDevice
import mf.BleFailCallback

class ConnectFailCallback(private val kind: Int,private val connectResult: ((Boolean) -> Unit)): BleFailCallback {
    /**
     * Every failure reports false, whatever the device or status.
     */
    override fun onFail(device: BluetoothDevice, status: Int) {
        connectResult.invoke(false)
    }
}
