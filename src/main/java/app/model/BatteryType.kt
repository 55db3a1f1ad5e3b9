/*
 * There are two entries, ordered BMS then IOT, so BMS has ordinal 0.
 */
package app.model

/** Which battery a low-battery reminder watches: the bike's own (BMS) or the IoT module's. */
enum class BatteryType {
    BMS,
    IOT
}
