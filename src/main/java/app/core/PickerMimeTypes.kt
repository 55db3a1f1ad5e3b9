package app.core

import f.b_2
import f.c_2
import f.d_2

/**
 * Map a picker input type to the MIME filter passed to the picker.
 *
 * @return the image MIME filter for image input, or null for the other input type
 */
fun mimeTypeFor(input: d_2): String? {
    // Any input type other than these two throws instead of returning a filter.
    return when (input) {
        is c_2 -> "image/*"
        is b_2 -> null
        else -> throw NoWhenBranchMatchedException()
    }
}
