/*
 * Gson model with the BaseData fields plus ret_code as resultCode; unlike RxPingPong, resultCode
 * is a var, so it can be changed after parsing.
 */
package tw.com.prinevia.bikonnect2.data.mqtt

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class RxResponse(
    @Expose(serialize = true, deserialize = true)
    override val api: String,

    @Expose(serialize = true, deserialize = true)
    override val type: String,

    @Expose(serialize = true, deserialize = true)
    override val sn: String,

    @SerializedName("ret_code")
    @Expose(serialize = true, deserialize = true)
    var resultCode: String
): BaseData
