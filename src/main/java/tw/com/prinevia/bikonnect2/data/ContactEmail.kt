/*
 * Holds a contact email for Gson, with the JSON key is_verified mapped onto the verification flag.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// 聯絡信箱
@Keep
data class ContactEmail(
    @Expose var address: String = "",
    @SerializedName("is_verified")
    @Expose var isVerified: Boolean = false // 認證狀態
) {
    /**
     * Wraps address in quotes, unlike the generated data-class form.
     */
    override fun toString(): String = "ContactEmail(address='$address', isVerified=$isVerified)"
}
