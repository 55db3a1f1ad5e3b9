/*
 * Holds immutable calorie stats as Number, so equality compares boxed types: 1 differs from 1.0.
 */
package app.metrics

data class Calories(
    val current: Number,
    val max: Number,
    val min: Number,
    val avg: Number,
    val total: Number
)
