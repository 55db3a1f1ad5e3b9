/*
 * Maps the API's unit number to a unit. Any unknown number, such as 5, becomes METRIC.
 */
package app.model

/**
 * The user's unit system; value is the API's number.
 */
enum class DataUnit(val value: Int) {
    METRIC(0),
    IMPERIAL(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value } ?: METRIC
    }
}
