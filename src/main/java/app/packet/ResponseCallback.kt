/*
 * Lets a lambda over raw bytes serve as the BLE library's DataFilter; filter only forwards the
 * packet to matchesData.
 */
package app.packet

import no.nordicsemi.android.ble.data.DataFilter

/**
 * Decides whether a notification is the reply to the command that was written.
 */
fun interface ResponseCallback : DataFilter {
    fun matchesData(bytes: ByteArray?): Boolean

    override fun filter(lastPacket: ByteArray?): Boolean = matchesData(lastPacket)
}
