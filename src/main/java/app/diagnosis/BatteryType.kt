/*
 * Lists the three parts that a diagnosis report shows rows for.
 */
package app.diagnosis

/** The parts a diagnosis checks, each a row with its own icon and title. */
enum class BatteryType {
    BATTERY,
    MOTOR,
    BIKE_COMPUTER
}
