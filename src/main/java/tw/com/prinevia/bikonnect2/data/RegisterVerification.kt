/*
 * Wraps one exposed email string, which has no default value.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class RegisterVerification(
    @Expose
    val email: String,
)
