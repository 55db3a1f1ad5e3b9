/*
 * Implements the Nordic BLE library's data-sent and after-request callbacks with empty bodies, so
 * requests given one complete without side effects; kind is stored but not read by either method.
 */
package app.credentials

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.AfterCallback
import no.nordicsemi.android.ble.callback.DataSentCallback
import no.nordicsemi.android.ble.data.Data

/**
 * Request callbacks of BikeConnection: kind 9 is the data-sent callback of a firmware block write,
 * kind 10 the after-callback of the disconnect request. Neither changes any state.
 */
class CredentialCallback(private val kind: Int) : DataSentCallback, AfterCallback {
    override fun onDataSent(device: BluetoothDevice, data: Data) {
    }

    override fun onRequestFinished(device: BluetoothDevice) {
    }
}
