package tw.com.prinevia.bikonnect2.data.mqtt

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The thresholds and time are Strings here, while VelteLio reads the thresholds back as Int. Callers
 * must format the numbers before building this.
 */
@Keep
data class TxBatteryThreshold(
    @Expose(serialize = true, deserialize = true)
    override val api: String,

    @Expose(serialize = true, deserialize = true)
    override val type: String,

    @Expose(serialize = true, deserialize = true)
    override val sn: String,

    @Expose(serialize = true, deserialize = true)
    val time: String,

    @SerializedName("bms_threshold")
    @Expose(serialize = true, deserialize = true)
    val bmsThreshold: String,

    @SerializedName("iot_threshold")
    @Expose(serialize = true, deserialize = true)
    val iotThreshold: String
): BaseData
