/*
 * Pairs a version string with a received signal strength value.
 */
package app.model

data class IoTRssi(
    val version: String,
    val rssi: Int,
)
