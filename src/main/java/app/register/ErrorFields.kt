/*
 * Tells which registration page holds a rejected field, as ErrorFieldPage values.
 */
package app.register

/** The registration page that holds a field the backend rejected. */
interface ErrorFieldPage

enum class ErrorFields : ErrorFieldPage {
    FIRST_PAGE,
    SECOND_PAGE
}
