/*
 * Holds one recorded ride: its summary, per-lap points and all points flattened.
 */
package app.model

data class AutoRecordDetail(
    val summary: AutoRecordSummary,
    val laps: List<AutoRecordLap>,
    val flattenPoints: List<AutoRecordPoint>,
)
