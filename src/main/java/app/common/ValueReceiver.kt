/*
 * A single-method sink for untyped values, null included.
 */
package app.common

/** Takes the values an observer hands on as they are (SwitchObserver kind 12). */
interface ValueReceiver {
    fun receive(value: Any?)
}
