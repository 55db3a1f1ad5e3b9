/*
 * Holds the parsed value of the one reply a command waits for. The BLE library's data callback
 * fills it in.
 */
package app.ble.device

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

/**
 * The response a command waits for: the reply frame is handed to [parser], whose value [await]
 * (or [get]) returns. A reply the parser rejects (throws on) leaves the response invalid.
 */
class CrashDetectionResult(private val parser: (Data) -> Any?) : ProfileReadResponse() {
    /**
     * Stays null until a reply parses. If the parser throws, it keeps whatever it held before.
     */
    private var value: Any? = null

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // The superclass records the raw data before any parsing happens.
        super.onDataReceived(device, data)
        try {
            value = parser(data)
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught here; any other Throwable propagates.
            onInvalidDataReceived(device, data)
        }
    }

    /**
     * Does not block. It returns the value as it stands, exactly as get does.
     */
    fun await(): Any? = value

    fun get(): Any? = value
}
