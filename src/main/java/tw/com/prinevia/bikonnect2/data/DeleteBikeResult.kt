/*
 * Holds one exposed integer id that Gson reads from a response.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class DeleteBikeResult(
        @Expose
        val id: Int
)
