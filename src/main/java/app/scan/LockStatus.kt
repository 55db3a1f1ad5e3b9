/*
 * Declaration order makes UNLOCK ordinal 0, LOCK 1 and NOT_SUPPORT 2.
 */
package app.scan

/** Lock state as the screens show it (NotificationHandler and BikeConnectionManager map LockState to it). */
enum class LockStatus {
    UNLOCK,
    LOCK,
    NOT_SUPPORT
}
