package app.ble.device

import app.bike.protocol.UpdateResult
import of.ByteArrayPayload

class ResponseMatcher(private val expectedCommand: Byte): (ByteArrayPayload) -> Boolean {
    override fun invoke(response: ByteArrayPayload): Boolean {
        // Byte 6 must echo the command and bytes 4–5 must parse as SUCCESS. Fewer than 7 bytes or
        // null bytes throws.
        val commandMatches = (response.bytes!![6] == expectedCommand)
        return (UpdateResult.parse(response.bytes!!.copyOfRange(4, 6)) == UpdateResult.SUCCESS) && commandMatches
    }


}
