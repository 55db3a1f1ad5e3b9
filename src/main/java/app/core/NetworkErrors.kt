/*
 * Sorts failures by type: any IOException counts as a network error, while any other type or null
 * does not.
 */
package app.core

import java.io.IOException

/**
 * Whether a failure came from the network (no connection, unknown host, time-out: all I/O
 * failures of the HTTP client) rather than from the server's answer.
 */
fun isNetworkError(error: Throwable?): Boolean = error is IOException

val Throwable.isNetworkError: Boolean @JvmName("isNetworkErrorOf") get() = isNetworkError(this)
