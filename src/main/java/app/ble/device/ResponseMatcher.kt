package app.ble.device

import app.bike.protocol.UpdateResult
import no.nordicsemi.android.ble.data.Data

class ResponseMatcher(private val expectedCommand: Byte): (Data) -> Boolean {
    override fun invoke(response: Data): Boolean {
        // Byte 6 must echo the command and bytes 4–5 must parse as SUCCESS. Fewer than 7 bytes or
        // null bytes throws.
        val commandMatches = (response.value!![6] == expectedCommand)
        return (UpdateResult.parse(response.value!!.copyOfRange(4, 6)) == UpdateResult.SUCCESS) && commandMatches
    }


}
