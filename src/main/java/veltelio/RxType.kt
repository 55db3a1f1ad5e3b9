/*
 * Declares one constant whose value string differs from its name only in case.
 */
package veltelio

/** A message type that the IoT module sends; value is its "api" name. */
enum class RxType(val value: String) {
    BOOT_HEARTBEAT("boot_heartbeat")
}
