/*
 * Controller readings that may be absent; toString appends units.
 */
package app.vehicle.status

data class ControllerStatus(
    val distanceTraveled: Double?,
    val temperature: Int?
) {
    /**
     * Nulls hash as 0, so temperature 2 with no distance gives 2 * 31 + 0 = 62.
     */
    override fun hashCode(): Int =
        (temperature?.hashCode() ?: 0) * 31 + (distanceTraveled?.hashCode() ?: 0)

    override fun toString(): String =
        "ControllerStatus(temperature=$temperature \u00b0C, distanceTraveled=$distanceTraveled km)"
}
