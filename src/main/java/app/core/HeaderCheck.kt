/*
 * Checks alternating header names and values and wraps the trimmed array in a t_2; headersOf trims
 * every entry first and then validates each name and value pair, so surrounding whitespace never
 * fails a check.
 */
package app.core

import tf.t_2
import uf.c_2

// Validates a header name: not empty, printable ASCII only.
fun headerNameOf(name: String) {
    require(name.isNotEmpty()) { "name is empty" }
    for (i in 0 until name.length) {
        val c = name[i]
        // The range '!'..'~' excludes space and control characters, so "Content Type" fails at
        // index 7.
        require(c in '!'..'~') {
            c_2.h(
                "Unexpected char %#04x at %d in header name: %s",
                c.code, i, name
            )
        }
    }
}

// Validates a header value: tab or printable ASCII only.
fun headerValueOf(value: String, name: String) {
    for (i in 0 until value.length) {
        val c = value[i]
        val valid = c == '\t' || c in ' '..'~'
        require(valid) {
            val formatStr = c_2.h(
                "Unexpected char %#04x at %d in %s value",
                c.code, i, name
            )
            // Sensitive headers leave the value out of the message.
            formatStr + (if (c_2.p(name)) "" else ": $value")
        }
    }
}

fun headersOf(vararg namesAndValues: String): t_2 {
    require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }

    // Trimming writes into this copy, which leaves the caller's array unchanged.
    @Suppress("UNCHECKED_CAST")
    val headerArray = namesAndValues.clone() as Array<String>

    for (i in headerArray.indices) {
        val header = headerArray[i]
        require(header != null) { "Headers cannot be null" }
        headerArray[i] = header.trim()
    }

    // The even-length check above ensures that i + 1 is always in range.
    for (i in headerArray.indices step 2) {
        val name = headerArray[i]
        val value = headerArray[i + 1]
        headerNameOf(name)
        headerValueOf(value, name)
    }

    return t_2(headerArray)
}
