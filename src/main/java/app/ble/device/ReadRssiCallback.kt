/*
 * Adapts the BLE library's RSSI callback to a plain lambda that receives only the reading.
 */
package app.ble.device

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.RssiCallback

/** Hands the RSSI read from the link to [block]. */
class ReadRssiCallback(private val block: (Int) -> Unit) : RssiCallback {
    override fun onRssiRead(device: BluetoothDevice, rssi: Int) {
        block(rssi)
    }
}
