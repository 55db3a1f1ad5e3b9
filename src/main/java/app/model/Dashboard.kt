/*
 * Holds a slot id and its metric. type reads and writes dashboardType, so the two never differ.
 */
package app.model

/**
 * One row of the Room dashboard table: a ride dashboard slot and the metric it shows.
 */
data class Dashboard(val id: Int, var dashboardType: DashboardType) {
    var type: DashboardType
        get() = dashboardType
        set(value) {
            dashboardType = value
        }
}
