/*
 * Holds a bike's identifying serial numbers, name and service UUID for Gson, which maps snake_case
 * JSON keys onto them. The MAC address and lock key are optional and default to null.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class BikeParameters(
    @Expose val name: String,
    @SerializedName("motor_serial_number")
    @Expose val motorSerialNumber: String,
    @SerializedName("battery_serial_number")
    @Expose val batterySerialNumber: String,
    @SerializedName("hmi_serial_number")
    @Expose val hmiSerialNumber: String,
    @SerializedName("service_uuid")
    @Expose val serviceUuid: String,
    @SerializedName("mac_address")
    @Expose val macAddress: String? = null,
    @SerializedName("lock_can_key")
    @Expose val lockCanKey: String? = null
)
