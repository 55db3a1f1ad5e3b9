package app.ui

/** AndroidX's ContextCompat (getColor), under the name the ride map imports. */
typealias ContextCompatColor = androidx.core.content.ContextCompat
