/*
 * Describes devices that can be bound. zoneType and scanType both return value, so HMI gives 1 for
 * the product type, the zone and the scan.
 */
package app.model

/**
 * A device that can be bound to a bike. value is the API's product type and the SCAN_TYPE that
 * asks the QR scanner for that kind; key names its serial number when it is bound.
 */
enum class DeviceType(val value: Int, val key: String, val typeName: String) {
    HMI(1, "hmi", "hmi"),
    IOT(2, "iot", "iot"),
    LOCK(3, "lock", "lock");

    val zoneType: Int
        get() = value

    /**
     * This is the same number as value, passed as the scanner's SCAN_TYPE.
     */
    fun scanType() = value

    /** The e-bike computer and the IoT module each connect the bike; a lock does not. */
    fun isMainDevice() = this != LOCK
}
