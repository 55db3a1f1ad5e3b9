/*
 * A closed set of singleton statuses, each of which fixes its numeric code.
 */
package errors

/**
 * The HTTP statuses whose error body the app reads as an ApiError.
 */
sealed class HttpStatus(private val code: Int) {
    fun code() = code

    object BadRequest : HttpStatus(400)
    object Unauthorized : HttpStatus(401)
    object Forbidden : HttpStatus(403)
    object NotFound : HttpStatus(404)
    object ValidationError : HttpStatus(422)

    companion object {
        /**
         * The list is written by hand, so a new status object must also be added here, or all()
         * leaves it out.
         */
        fun all() = listOf(BadRequest, Unauthorized, Forbidden, NotFound, ValidationError)
    }
}
