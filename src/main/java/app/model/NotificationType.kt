/*
 * There is only one notice type, so fromName and fromType return LOW_BATTERY for any name, whether
 * or not it matches.
 */
package app.model

/**
 * The type of a push notice; value is its name in the API and the notification channel's id.
 */
enum class NotificationType(val value: String) {
    LOW_BATTERY("low_battery");

    fun getChannelId() = value

    companion object {
        /**
         * An unmatched name, such as "other", falls back to LOW_BATTERY rather than throwing.
         */
        fun fromName(name: String) = entries.firstOrNull { it.value == name } ?: LOW_BATTERY

        fun fromType(type: String) = fromName(type)
    }
}
