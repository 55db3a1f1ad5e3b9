/*
 * Plain states carrying no data; code moves between them by assigning a new value, as the update
 * timer sets ERROR.
 */
package weltetor

/**
 * The steps of the IoT firmware update screen: the elapsed-time and battery checks, tracking an
 * update already under way, updating, and the outcome.
 */
enum class WelteTorState {
    READY,
    ELAPSED_TIME_CHECKING,
    BATTERY_CHECKING,
    LOW_BATTERY,
    UPDATE_TRACKING,
    UPDATING,
    UPDATED,
    ERROR
}
