/*
 * A plain enum with no values; the screen decides what each constant looks like.
 */
package lock

/**
 * What the lock screen shows of the bike's lock: unlocked, locked, a lock command sent but not yet
 * confirmed (NOT_ARRIVED, shown like LOCK), or no lock command possible now (DISABLED).
 */
enum class LockCommand {
    UNLOCK,
    LOCK,
    NOT_ARRIVED,
    DISABLED
}
