/*
 * Sealed base with two outcomes, valid and invalid, plus helpers that format failure messages and
 * parse dotted version strings.
 */
package calderia

import java.util.regex.Pattern

sealed class ValidationResult() {

    abstract fun resolve(): Any?

    abstract fun validate(message: String, condition: (Any) -> Boolean): ValidationResult

    companion object {

        @JvmStatic
        fun formatMessage(value: Any, message: String): String {
            // For example, the message "bad" with value 3 gives "bad value: 3".
            return "$message value: $value"
        }

        @JvmStatic
        fun parseVersion(rawVersion: String?): Version? {
            if (rawVersion.isNullOrBlank()) {
                return null
            } else {
                // Minor and patch are required, so "1.2" gives null, while "1.2.3-beta" gives
                // major 1, minor 2, patch 3 and description "beta".
                val m = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(rawVersion)
                if (!m.matches()) {
                    return null
                } else {
                    // A number too large for Int makes toInt throw NumberFormatException rather
                    // than return null.
                    val major = m.group(1)?.toInt() ?: return null
                    val minor = m.group(2)?.toInt() ?: return null
                    val patch = m.group(3)?.toInt() ?: return null
                    val description = m.group(4) ?: ""
                    return Version(description, major, minor, patch)
                }
            }
        }
    }
}
