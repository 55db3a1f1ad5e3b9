/*
 * Gson model whose short JSON keys (bk_s, i_n, i_b and so on) map to readable properties, and
 * which converts itself into NormalizedVelteLio. Most fields arrive as Strings; asNormalizedModel
 * parses the battery levels and the signal level into Ints, uses -1 for placeholder or unparsable
 * values, and fills defaults for the two nullable fields. The thresholds are already Ints here,
 * while TxBatteryThreshold sends them as Strings.
 */
package tw.com.prinevia.bikonnect2.data.mqtt

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import veltelio.NormalizedVelteLio

@Keep
data class VelteLio(
    @Expose(serialize = true, deserialize = true)
    override val api: String,

    @Expose(serialize = true, deserialize = true)
    override val type: String,

    @Expose(serialize = true, deserialize = true)
    override val sn: String,

    @SerializedName("ret_code")
    @Expose(serialize = true, deserialize = true)
    val resultCode: String,

    @SerializedName("bk_s")
    @Expose(serialize = true, deserialize = true)
    val mode: Int,

    @SerializedName("i_n")
    @Expose(serialize = true, deserialize = true)
    val iotSerialNumber: String,

    @SerializedName("i_f")
    @Expose(serialize = true, deserialize = true)
    val iotFWVersion: String,

    @SerializedName("i_b")
    @Expose(serialize = true, deserialize = true)
    val iotBattery: String,

    @SerializedName("bms_b")
    @Expose(serialize = true, deserialize = true)
    val bmsBattery: String,

    @SerializedName("bms_threshold")
    @Expose(serialize = true, deserialize = true)
    val bmsBatteryThreshold: Int,

    @SerializedName("iot_threshold")
    @Expose(serialize = true, deserialize = true)
    val iotBatteryThreshold: Int,

    @SerializedName("rssi")
    @Expose(serialize = true, deserialize = true)
    val rssi: String,

    @SerializedName("gps_valid")
    @Expose(serialize = true, deserialize = true)
    val gpsValid: String?,

    @SerializedName("iot_v")
    @Expose(serialize = true, deserialize = true)
    val iotVersion: String?
): BaseData{
    /**
     * Conversion never fails on rssi, but iotBattery or bmsBattery text other than "-" that is not
     * an integer makes toInt throw NumberFormatException out of this method.
     */
    fun asNormalizedModel(): NormalizedVelteLio {
        // The signal level is the first comma-separated value; 99 is reported as 0, unparsable as -1
        val rssiLevel = try {
            // For rssi "18,99" the first item is "18", giving 18; "99,0" gives 99, which is
            // reported as 0.
            val rssiLevelStr = rssi.split(",").first()
            val level = rssiLevelStr.toInt()

            if(level == 99) 0 else level
        }
        catch (e: Exception){
            // Any exception, including an empty or non-numeric first item, is printed to stderr
            // and turned into -1.
            e.printStackTrace()
            -1
        }

        // A null gpsValid becomes an empty string, a null iotVersion defaults to "1", and "-" in
        // either battery field becomes -1.
        return NormalizedVelteLio(
            api = api,
            type = type,
            sn = sn,
            resultCode = resultCode,
            mode = mode,
            iotSerialNumber = iotSerialNumber,
            iotFWVersion = iotFWVersion,
            iotBattery = if (iotBattery == "-") -1 else iotBattery.toInt(),
            bmsBattery = if (bmsBattery == "-") -1 else bmsBattery.toInt(),
            bmsBatteryThreshold = bmsBatteryThreshold,
            iotBatteryThreshold = iotBatteryThreshold,
            rssi = rssiLevel,
            gpsValid = gpsValid ?: "",
            iotVersion = iotVersion ?: "1"
        )
    }
}
