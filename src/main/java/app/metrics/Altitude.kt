/*
 * Holds mutable, nullable altitude readings, extremes and both accumulative totals.
 */
package app.metrics

data class Altitude(
    var current: Double?,
    var max: Double?,
    var min: Double?,
    var raiseAccumulative: Double?,
    var fallingAccumulative: Double?
)
