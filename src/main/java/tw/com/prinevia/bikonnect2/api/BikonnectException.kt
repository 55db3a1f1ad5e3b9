/*
 * Defines the IOException subclasses used for API failures: Api turns its first error code into a
 * localized string resource, and Field collects field-level errors whose field names are joined
 * into one comma-separated string.
 */
package tw.com.prinevia.bikonnect2.api

import androidx.annotation.StringRes
import com.litzmo.smartz.R
import errors.ApiErrorContent
import errors.FieldErrorContent
import java.io.IOException

sealed class BikonnectException : IOException() {

    class Api(override val message: String, private val errorContent: ArrayList<ApiErrorContent>) :
        BikonnectException() {

        /**
         * Reads only the first entry, so an empty errorContent list throws
         * IndexOutOfBoundsException here and in getErrorStringRes.
         */
        val firstCode
            get() = errorContent[0].code

        @StringRes
        fun getErrorStringRes(): Int {
            // Each known code maps to the string resource of the same name; any other code, such
            // as E0501, falls back to R.string.unknown_error.
            return when (errorContent[0].code) {
                "E0001" -> R.string.E0001
                "E0002" -> R.string.E0002
                "E0101" -> R.string.E0101
                "E0102" -> R.string.E0102
                "E0103" -> R.string.E0103
                "E0104" -> R.string.E0104
                "E0201" -> R.string.E0201
                "E0202" -> R.string.E0202
                "E0203" -> R.string.E0203
                "E0301" -> R.string.E0301
                "E0302" -> R.string.E0302
                "E0303" -> R.string.E0303
                "E0304" -> R.string.E0304
                "E0401" -> R.string.E0401
                "E0402" -> R.string.E0402
                "E0601" -> R.string.E0601
                "E9001" -> R.string.E9001
                "E9002" -> R.string.E9002
                "E9003" -> R.string.E9003
                "E9999" -> R.string.E9999
                else -> R.string.unknown_error
            }
        }
    }

    class Field(override val message: String, private val errorContent: ArrayList<FieldErrorContent>) :
        BikonnectException() {
        fun getFieldNames(): String {
            // Joins every field with a comma and no spaces, so fields name and email give
            // name,email.
            return errorContent.joinToString(",") {
                it.field.toString()
            }
        }
    }
}
