/*
 * Holds the ordered points of one lap in a mutable list.
 */
package app.model

data class AutoRecordLap(
    val points: ArrayList<AutoRecordPoint>
)
