/*
 * Battery readings where every field defaults to null, so an instance can carry just the values
 * that were reported.
 */
package app.vehicle.status

data class BatteryStatus(
    val stateOfCharge: Int? = null, // battery level
    val stateOfHealth: Int? = null, // health
    val dischargeCurrent: Double? = null,
    val cycleCount: Int? = null,
    val highestTemperature: Int? = null,
    val lowestTemperature: Int? = null,
    val totalVoltage: Double? = null,
)
