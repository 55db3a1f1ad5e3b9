/*
 * Sends encrypted requests to a bike over BLE and opens connections to it, building on
 * BikeConnection. queryDefenseState builds a five-byte packet and sends it with sendEncrypted. It
 * awaits the reply into a CrashDetectionResult, whose ResponseParser of kind 0 turns the reply
 * into a SwitchState. connectVehicle enqueues a connect request whose success and failure
 * callbacks both report through connectResult.
 */
package app.ble.device

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.bike.protocol.ConfigCommand
import app.bike.protocol.SwitchState
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.data.MutableData

class BikeBleClient(context: Context) : BikeConnection(context) {

    fun queryDefenseState(state: Int): SwitchState? {
        val commandID = ConfigCommand.DEFENSE.id
        val packet = MutableData(ByteArray(5))
        packet.setByte(128, 0)
        packet.setByte(16, 1)
        packet.setByte(128, 2)
        packet.setByte(commandID.toInt(), 3)
        packet.setValue(state, Data.FORMAT_UINT8, 4)
        return CrashDetectionResult(ResponseParser(this,0)).also { ca ->
            sendEncrypted(packet).await(ca)
        }.get() as SwitchState?
    }

    override fun connectVehicle(
        device: BluetoothDevice,
        vendorId: String,
        attempt: Long,
        connectResult: ((Boolean) -> Unit),
        timeout: Boolean
    ) {
        connect(device).apply {
            done(ConnectSuccessCallback(this@BikeBleClient, vendorId, connectResult, 11))
            fail(ConnectFailCallback(0, connectResult))
            // The last argument decides auto-connect.
            useAutoConnect(timeout)
            // The Nordic library takes this timeout in milliseconds, so attempt is a duration
            // rather than a retry count.
            timeout(attempt)
        }.enqueue()
    }
}
