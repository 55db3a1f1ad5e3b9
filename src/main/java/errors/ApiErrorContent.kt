package errors

/**
 * Holds the code and error message
 * in a result request
 */
data class ApiErrorContent(val code: String,
                           val description: String)
