/*
 * Gson-mapped body holding a single Boolean bound to the "is_opening" JSON key.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class IoTDefense(

        @SerializedName("is_opening")
        @Expose
        val isOpening: Boolean
)
