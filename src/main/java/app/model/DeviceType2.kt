/*
 * Maps the API's device number to a device kind. Unlike DeviceType, it carries only that number.
 */
package app.model

/**
 * The kind of device a notice is about, as the API numbers it.
 */
enum class DeviceType2(val value: Int) {
    HMI(1),
    IOT(2),
    LOCK(3);

    companion object {
        /** An unknown number falls back to HMI. */
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value } ?: HMI
    }
}
