/*
 * Holds the boolean success flag returned by an API call.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep

@Keep
data class ApiResult(
    val result: Boolean
)
