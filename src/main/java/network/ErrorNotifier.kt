/*
 * A mutable holder for one callback; assigning onError replaces any earlier one.
 */
package network

/**
 * Called by ErrorInterceptor when the backend answers E0002 (unknown or expired token), before the
 * exception is thrown; onError is left null until the app sets it.
 */
class ErrorNotifier {
    var onError: (() -> Unit)? = null
}
