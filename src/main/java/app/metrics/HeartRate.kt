/*
 * Holds mutable, nullable heart-rate stats as Ints, with a Float average.
 */
package app.metrics

data class HeartRate(
    var current: Int?,
    var max: Int?,
    var min: Int?,
    var avg: Float?,
    var total: Int?
)
