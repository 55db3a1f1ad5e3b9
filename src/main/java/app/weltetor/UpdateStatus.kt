/*
 * A plain enum with no data, declared in the order CHECKING, LATEST, OUTDATED.
 */
package app.weltetor

/** The IoT firmware version check: running, up to date, or an update is available. */
enum class UpdateStatus {
    CHECKING,
    LATEST,
    OUTDATED
}
