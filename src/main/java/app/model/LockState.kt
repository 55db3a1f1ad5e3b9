/*
 * Plain cases with no fields, so a when over them must list all four or use else.
 */
package app.model

/**
 * What the lock screen shows: the unlock countdown, locked, a failed command, or closing.
 * Not app.bike.protocol.LockState, which is the bike's own reply (OPEN/CLOSED/NONE).
 */
enum class LockState {
    COUNTDOWN,
    LOCKED,
    FAIL,
    CLOSE
}
