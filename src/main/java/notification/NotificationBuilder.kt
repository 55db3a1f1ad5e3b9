/*
 * text returns its argument unchanged, typed as the CharSequence that content holds.
 */
package notification

/** The ride notification's content, filled in by the service's channel set-up. */
class NotificationBuilder {
    var content: CharSequence? = null

    companion object {
        fun text(text: String): CharSequence = text
    }
}
