package app.metrics

/** The e-bike battery's current charge and what the ride has used. */
data class Battery(
    var current: Float?,
    var usage: Float?
)
