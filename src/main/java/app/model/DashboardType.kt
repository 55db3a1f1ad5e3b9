/*
 * Maps each metric to its stored code, and fromCode turns a code back into a metric.
 */
package app.model

/**
 * The metric shown in one e-bike ride dashboard slot; code is the value stored in the Room
 * dashboard table.
 */
enum class DashboardType(val code: Int) {
    SPEED(0),
    DISTANCE(1),
    TRIP_TIME(2),
    ALTITUDE(3),
    CALORIE(4),
    CADENCE(5),
    ASSIST_LEVEL(6);

    companion object {
        fun all(): List<DashboardType> = entries

        /**
         * Searches the entries one by one. An unknown code such as 7 throws
         * IllegalArgumentException rather than falling back to a default.
         */
        fun fromCode(code: Int): DashboardType =
            entries.firstOrNull { it.code == code } ?: throw IllegalArgumentException("Type Error")
    }
}
