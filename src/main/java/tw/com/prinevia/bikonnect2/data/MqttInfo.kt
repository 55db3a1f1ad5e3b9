/*
 * Gson-mapped MQTT connection settings: a host and port both kept as strings, a certificate
 * download URL paired with a checksum, and a mutable list of per-bike device entries.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MqttInfo(

        val id: Int = 0,

        @Expose
        val host: String,

        @Expose
        val port: String,

        @Expose
        @SerializedName("crt_download_url")
        val crtDownloadUrl: String,

        @Expose
        val checksum: String,

        @Expose
        val mqtt: MutableList<MqttDevice>

) {

    /**
     * Each entry ties a device key, brand code and type string to one bike by its numeric id; all
     * fields are declared non-null.
     */
    @Keep
    data class MqttDevice(

            @Expose
            val type: String,

            @Expose
            @SerializedName("brand_code")
            val brandCode: String,

            @Expose
            @SerializedName("device_key")
            val deviceKey: String,

            @Expose
            @SerializedName("bike_id")
            val bikeId: Int
    )
}
