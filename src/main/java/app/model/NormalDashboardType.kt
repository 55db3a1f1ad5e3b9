/*
 * The codes match the first five DashboardType entries, but this enum has no lookup from a code.
 */
package app.model

/**
 * The metric shown in one normal-ride dashboard slot; code is the value stored in the Room
 * normal_dashboard table.
 */
enum class NormalDashboardType(val code: Int) {
    Speed(0),
    Distance(1),
    Time(2),
    Altitude(3),
    Calorie(4),
}
