package app.ble.device

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.camera.core.impl.d0_2
import app.bike.protocol.ConfigCommand
import app.bike.protocol.SwitchState
import no.nordicsemi.android.ble.p_2
import no.nordicsemi.android.ble.v_2
import of.PacketBuilder

class BikeBleClient(context: Context) : BikeConnection(context) {

    fun queryDefenseState(state: Int): SwitchState? {
        val commandID = ConfigCommand.DEFENSE.id
        // Bytes 0–3 are 0x80, 0x10, 0x80 and the command id. The state is then written with
        // putValue(state, 17).
        val packet = PacketBuilder(ByteArray(5))
        packet.putByte(128, 0)
        packet.putByte(16, 1)
        packet.putByte(128, 2)
        packet.putByte(commandID.toInt(), 3)
        packet.putValue(state, 17)
        // ResponseParser kind 0 turns the reply into a SwitchState. The method returns whatever
        // get() yields, cast to SwitchState?.
        return CrashDetectionResult(ResponseParser(this,0)).also { ca ->
            sendEncrypted(packet).n(ca)
        }.get() as SwitchState?
    }

    override fun connectVehicle(
        device: BluetoothDevice,
        vendorId: String,
        attempt: Long,
        connectResult: ((Boolean) -> Unit),
        timeout: Boolean
    ) {
        // Failures go to ConnectFailCallback, which reports false to connectResult.
        p_2(v_2.CONNECT, device).apply {
            v = false
            l(this@BikeBleClient.b)
            g = d0_2(this@BikeBleClient, vendorId, connectResult, 11)
            h = ConnectFailCallback(0, connectResult)
            // v is assigned twice, so the timeout value assigned here is the one that remains.
            v = timeout
            m(attempt)
        }.c()
    }
}
