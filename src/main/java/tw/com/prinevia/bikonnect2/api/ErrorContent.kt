package tw.com.prinevia.bikonnect2.api

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * field:Expose puts the annotation on the backing field, which Gson inspects. Keep stops name
 * shrinking from breaking the JSON mapping.
 */
@Keep
class ErrorContent
/**
 * Constructor
 *
 * @param code the error code
 * @param field the error field
 * @param description the error description
 */(
        /**
         * Get the error code
         *
         * @return the error code
         */
        @field:Expose
        val code: String,
        /**
         * Get the error field
         *
         * @return the error field
         */
        @field:Expose
        val field: String,
        /**
         * Get the error description
         *
         * @return the error description
         */
        @field:Expose
        val description: String)
