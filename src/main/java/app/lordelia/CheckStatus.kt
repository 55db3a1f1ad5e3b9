/*
 * One check's states: in progress, then one of three outcomes.
 */
package app.lordelia

/** Where the e-bike computer's firmware check stands. */
enum class CheckStatus {
    CHECKING,
    OUTDATED,
    LATEST,
    ERROR
}
