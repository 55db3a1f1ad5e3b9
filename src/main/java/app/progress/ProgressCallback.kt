/*
 * A single-method interface, so a Kotlin lambda can stand for it.
 */
package app.progress

/**
 * Told a step's result code once the click it wraps has run (AddBikeActionListener mode 2 passes
 * 1 after the wrapped listener's onClick returns).
 */
fun interface ProgressCallback {
    fun onResult(code: Int)
}
