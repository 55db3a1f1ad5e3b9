/*
 * Turns a bike reply into a SwitchState when kind is 0, or into a PowerMode for any other kind.
 * The bytes go through the client's cryptoSession with decrypt set to false. Byte 4 must then
 * equal 0, and the unsigned byte at offset 5 is mapped to a value. Any other result, a short
 * payload or an unmapped value yields null.
 */
package app.ble.device

import app.bike.protocol.PowerMode
import app.bike.protocol.SwitchState
import no.nordicsemi.android.ble.data.Data

class ResponseParser(private val client: BikeBleClient, private val kind: Int): (Data)->Any? {
    override fun invoke(response: Data): Any? {
        val plain = client.cryptoSession.process(
            ciphertext = response.value!!,
            decrypt = false
        )
        val payload = Data(plain)

        val result = payload.getByte(4)
        // Zero is the only result code treated as success.
        val status = 0

        return if (kind==0){
            var s :SwitchState?=null
            if (result != null && result == status.toByte()) {
                s = when (payload.getIntValue(17, 5)) {
                    0 -> SwitchState.OFF
                    1 -> SwitchState.ON
                    else -> null
                }
            }
            s
        }else{
            var s :PowerMode?=null
            if (result != null && result == status.toByte()) {
                // No mode is mapped to 5, so a reply of 5 returns null, like any value above 8.
                s = when (payload.getIntValue(17, 5)) {
                    0 -> PowerMode.BOOT
                    1 -> PowerMode.STANDBY
                    2 -> PowerMode.RIDE
                    3 -> PowerMode.SLEEP
                    4 -> PowerMode.DEFENSE
                    6 -> PowerMode.UPDATE
                    7 -> PowerMode.DE_SLEEP
                    8 -> PowerMode.TEST
                    else -> null
                }
            }
            s
        }
    }

}
