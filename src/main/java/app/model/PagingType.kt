/*
 * Holds the numbers 0 and 1, with no lookup from a number back to an entry.
 */
package app.model

/**
 * Which list a stored paging cursor belongs to.
 */
enum class PagingType(val value: Int) {
    INIT(0),
    CYCLING(1)
}
