package app.bike.protocol

/** A bike part's identity as it reports it over BLE; a part that doesn't answer leaves null. */
data class DeviceInfo(
    val serialNumber: String?,
    val hardware: String?,
    val firmware: String?
)
