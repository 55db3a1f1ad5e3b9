/*
 * Recognises the unencrypted reply frame for one command id.
 */
package app.ble.device

import app.packet.ResponseCallback

/**
 * Matches the reply to a private (plain) command: 08 ... with the command id in byte 3.
 */
class CommandResponseCallback(private val command: Byte) : ResponseCallback {
    /**
     * Requiring more than 3 bytes keeps bytes[3] in range, so null or short frames simply don't
     * match.
     */
    override fun matchesData(bytes: ByteArray?): Boolean =
        bytes != null && bytes.size > 3 && bytes[0] == 8.toByte() && bytes[3] == command
}
