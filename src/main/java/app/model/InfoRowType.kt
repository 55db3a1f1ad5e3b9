/*
 * Two row kinds: TITLE has ordinal 0 and Content has ordinal 1.
 */
package app.model

/** A row of the bike info list: a section title or a name with its content. */
enum class InfoRowType {
    TITLE,
    Content
}
