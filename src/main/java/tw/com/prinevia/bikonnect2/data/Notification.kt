/*
 * Gson-mapped notification settings that wrap an optional charging block under the
 * "charging_notification" key, left null when the key is absent.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Notification(

        @SerializedName("charging_notification")
        @Expose
        val charging: Charging? = null

) {

    /**
     * Charging options for the IoT side and the BMS side, each an enable flag plus a power value;
     * every field is nullable and mutable.
     */
    @Keep
    data class Charging(

            @SerializedName("iot_charging_enable")
            @Expose
            var iotChargingEnable: Boolean?,

            @SerializedName("iot_charging_power")
            @Expose
            var iotChargingPower: Int?,

            @SerializedName("bms_charging_enable")
            @Expose
            var bmsChargingEnable: Boolean?,

            @SerializedName("bms_charging_power")
            @Expose
            var bmsChargingPower: Int?

    )
}
