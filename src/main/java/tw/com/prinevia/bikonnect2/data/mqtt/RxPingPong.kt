/*
 * Gson model holding the BaseData fields plus the JSON key ret_code as resultCode; all fields are
 * read-only, and @Keep stops shrinking from renaming them for reflection.
 */
package tw.com.prinevia.bikonnect2.data.mqtt

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class RxPingPong(
    @Expose(serialize = true, deserialize = true)
    override val api: String,

    @Expose(serialize = true, deserialize = true)
    override val type: String,

    @Expose(serialize = true, deserialize = true)
    override val sn: String,

    @SerializedName("ret_code")
    @Expose(serialize = true, deserialize = true)
    val resultCode: String
): BaseData
