/*
 * Account record where the JSON key nickname fills name, id defaults to 99, and profile details
 * sit in a nested UserInfo.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class User(
    @Expose
    var id: Int = 99,
    @Expose
    @SerializedName("nickname")
    var name: String = "",
    @Expose
    var email: String? = "",
    @Expose
    var info: UserInfo? = UserInfo()
) {

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        // A null email or info adds 0.
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    /**
     * Leaves out name, unlike the generated default.
     */
    override fun toString(): String {
        return "User(id=$id, email='$email', info=$info)"
    }

}
