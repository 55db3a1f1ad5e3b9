/*
 * Runs the vendor key checks once the BLE link is up and reports whether the bike accepted both of
 * them.
 */
package app.ble.device

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.SuccessCallback

/**
 * Runs when the link is up (kind 11: the IoT client, 12: the HMI client). The vendor key checks
 * block on replies, so they run on their own thread: the link counts as connected only when the
 * bike accepts the vendor (KEY_VALIDATION) and then its key (KEY); otherwise it is dropped and
 * false is reported. A check that gets no valid reply counts as refused.
 */
class ConnectSuccessCallback(
    private val client: BikeConnection,
    private val vendorId: String,
    private val connectResult: (Boolean) -> Unit,
    private val kind: Int
) : SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        Thread {
            val accepted = try {
                // The && stops early, so the vendor key is checked only after key validation has
                // passed.
                client.checkKeyValidation(vendorId) && client.checkVendorKey(vendorId)
            } catch (e: Exception) {
                // Logged at level 6 and tagged iot for kind 11, hmi otherwise. Only the
                // exception's class name is recorded.
                client.logMessage(6, "ble-key(${if (kind == 11) "iot" else "hmi"}): ${e.javaClass.simpleName}")
                false
            }
            // The disconnect is requested before the result is reported, so a refusal never leaves
            // the link open behind a false.
            if (!accepted) client.sendDisconnect()
            // The result is delivered on this worker thread, not on the caller's or the main
            // thread.
            connectResult(accepted)
        }.start()
    }
}
