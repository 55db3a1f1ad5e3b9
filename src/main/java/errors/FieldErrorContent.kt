package errors

/**
 * A content of errors for the field
 */
data class FieldErrorContent(val field: FieldType,
                             val description: String)
