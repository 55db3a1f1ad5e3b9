/*
 * Pairs an incoming encrypted reply with the command that was sent by comparing their command
 * bytes.
 */
package app.ble.device

import app.packet.ResponseCallback
import no.nordicsemi.android.ble.data.Data

/**
 * Matches the reply to an encrypted command: byte 0 is 8 and byte 3 echoes the command byte of
 * the payload that was sent. (The same check is kind 25 of the merged MultiCallbackHandler.)
 */
class ReplyFilter(private val payload: Data) : ResponseCallback {
    override fun matchesData(bytes: ByteArray?): Boolean {
        if (bytes == null || bytes[0] != 8.toByte()) return false
        // If the sent payload has no byte 3, getByte gives null and no reply can match.
        val expected = payload.getByte(3)
        return expected != null && bytes[3] == expected
    }
}
