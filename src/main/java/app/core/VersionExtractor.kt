package app.core

/**
 * Extracts the first `NN.NN.NN` pattern from the string, e.g. "[26.06.01] Build" -> "26.06.01".
 *
 * Returns the string unchanged when no such pattern is found.
 */
fun String.extractVersion(): String =
    Regex("""\d{2}\.\d{2}\.\d{2}""").find(this)?.value ?: this
