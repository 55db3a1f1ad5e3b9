/*
 * Two values only, with no unknown state; LOCKED is ordinal 0 and UNLOCKED 1.
 */
package app.scan

/** A lock report as the lock screen's countdown takes it: the bike locked or unlocked. */
enum class DalneRexEvent {
    LOCKED,
    UNLOCKED
}
