/*
 * Turns bytes into two-digit upper-case hex, masking each byte with 0xFF so -1 prints as FF; a
 * null array prints "null".
 */
package app.core

/**
 * Formats bytes as upper-case hex pairs for the BLE logs, joined by the given separator.
 */
object HexFormatter {
    fun format(separator: String, bytes: ByteArray?): String =
        bytes?.joinToString(separator) { String.format("%02X", it.toInt() and 0xFF) } ?: "null"
}
