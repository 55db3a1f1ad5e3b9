/*
 * Maps the API's equipment numbers to equipment kinds. HMI is the same constant as DASHBOARD, not
 * a fourth entry.
 */
package app.model

/**
 * The kind of equipment a code's four-letter prefix names; value is the API's number, also the
 * SCAN_TYPE extra.
 */
enum class EquipmentKind(val value: Int) {
    DASHBOARD(1),
    IOT(2),
    LOCK(3);

    companion object {
        /** The dashboard is the bike's HMI. */
        @JvmField
        val HMI = DASHBOARD

        /**
         * Returns null for an unknown number such as 4, so callers must handle null.
         */
        @JvmStatic
        fun fromValue(value: Int): EquipmentKind? = entries.firstOrNull { it.value == value }
    }
}
