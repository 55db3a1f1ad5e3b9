/*
 * Holds mutable, nullable cadence stats; min is Int?, the rest Float?.
 */
package app.metrics

data class Cadence(
    var current: Float?,
    var max: Float?,
    var min: Int?,
    var avg: Float?,
    var total: Float?
)
