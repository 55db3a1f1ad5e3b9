/*
 * Passes each request on, then checks the response code against HttpStatus.all(). On a match, it
 * parses the body as ApiError and throws a BikonnectException instead of returning; other codes
 * pass through unchanged.
 */
package network

import com.google.gson.Gson
import errors.ApiErrorContent
import errors.FieldErrorContent
import errors.FieldType
import errors.HttpStatus
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import tw.com.prinevia.bikonnect2.api.ApiError
import tw.com.prinevia.bikonnect2.api.BikonnectException

/**
 * Turns a response with a known error status into a [BikonnectException]
 */
class ErrorInterceptor(private val notificationManager: ErrorNotifier) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // An unmatched code gives null, and the response is returned untouched.
        val httpStatus = HttpStatus.all().find { it.code() == response.code }

        httpStatus?.let { status ->
            val apiError = (Gson().fromJson<ApiError>(response.body?.string(), ApiError::class.java)
                    ?: throw IOException("Empty error body"))
                    .apply { this.httpStatus = status }

            throw when (apiError.httpStatus) {
                // For a validation error, each error's field name must match a FieldType; one
                // unknown name aborts with an IOException instead.
                HttpStatus.ValidationError -> BikonnectException.Field(
                        apiError.message, apiError.errors.mapTo(ArrayList()) {
                    val fieldType = FieldType.all().find { fieldType -> fieldType.value == it.field }
                            ?: throw IOException("Unknown field type")
                    FieldErrorContent(fieldType, it.description)
                })
                else -> {
                    // If the first error's code is E0002, the notifier's callback runs, when set,
                    // before the Api exception is thrown.
                    if (apiError.errors.firstOrNull()?.code == "E0002") notificationManager.onError?.invoke()
                    BikonnectException.Api(
                            apiError.message,
                            apiError.errors.mapTo(ArrayList()) { ApiErrorContent(it.code, it.description) })
                }
            }
        }

        return response
    }
}
