/*
 * Holds the login response that Gson fills from the snake_case keys access_token, token_type,
 * expires_in, has_profile and has_bikes. tid and userId lack @Expose, so a Gson instance that
 * requires @Expose skips them, and they keep their defaults of 0 and -1.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Authentication(
    var tid: Int = 0,
    @Expose @SerializedName("access_token") var accessToken: String = "",
    @Expose @SerializedName("token_type") var tokenType: String = "",
    @Expose @SerializedName("expires_in") var expiresIn: String = "",
    var userId: Int = -1,
    @Expose var user: User? = null,
    @Expose @SerializedName("has_profile") var hasProfile: Boolean = false,
    @Expose @SerializedName("has_bikes") var hasBikes: Boolean = false
) {
    /**
     * Prints every constructor field, with the string values wrapped in single quotes.
     */
    override fun toString(): String {
        return "Authentication(tid=$tid, accessToken='$accessToken', tokenType='$tokenType', " +
            "expiresIn='$expiresIn', userId=$userId, user=$user, hasProfile=$hasProfile, hasBikes=$hasBikes)"
    }
}
