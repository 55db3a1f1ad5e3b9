/*
 * Gson-mapped body carrying a single exposed language string.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class NotificationLanguage(
        
        @Expose
        val language: String
)
