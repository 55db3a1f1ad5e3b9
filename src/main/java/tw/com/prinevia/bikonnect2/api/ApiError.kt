package tw.com.prinevia.bikonnect2.api

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import errors.HttpStatus

/**
 * Keep preserves field names for Gson reflection. Only Expose-annotated fields take part when Gson
 * is set to require Expose.
 */
@Keep
class ApiError
/**
 * Constructor
 *
 * @param httpStatus the HTTP status
 * @param message the error message
 * @param errors the array of [ErrorContent]
 */(
        /** HTTP Status of error  */
        @Expose
        var httpStatus: HttpStatus,
        /** Error message  */
        @Expose
        val message: String,
        /** Array of error content  */
        @Expose
        val errors: Array<ErrorContent>) {
    // The empty companion lets extension functions be declared on ApiError.
    companion object {}
}
