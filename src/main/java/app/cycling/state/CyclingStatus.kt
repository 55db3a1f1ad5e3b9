package app.cycling.state

/** The recorder's state. STOP is also the state before a ride starts. */
enum class CyclingStatus { START, PAUSE, AUTO_PAUSE, STOP }

/** The name some callers give the same states. */
typealias CyclingStatusDefault = CyclingStatus
