package ride.ui

import app.events.DashboardTypeConverter
import app.model.Dashboard
import app.core.ve_2
import app.core.we_2
import m3.e0_2

class LoadDashboardCoroutine(
    private val viewModel: DashboardViewModel
) {

    // Reads at most six dashboards straight through the DAO's database
    fun run() {
        val sql = "SELECT * from dashboard LIMIT ?"
        val count = 6
        val sequence = e0_2.m(1, sql)
        // Binds the limit to the single ? placeholder. Parameter indices start at 1.
        sequence.bindLong(1, count.toLong())
        val database = viewModel.repository.dashboardDao.database
        database.b()
        val cursor = we_2.b(
                database,
                sequence
        )
        val list = try {
            val first = ve_2.a(cursor, "id")
            val second = ve_2.a(cursor, "dashboardType")
            // The cursor count sizes the list up front, at most 6 because of the LIMIT.
            val result = ArrayList<Dashboard>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    Dashboard(
                        id = cursor.getInt(first),
                        dashboardType = DashboardTypeConverter.toDashboardType(
                                cursor.getInt(second)
                        )
                    )
                )
            }
            result
        } finally {
            cursor.close()
            sequence.J()
        }
        viewModel.state.postValue(list)
    }
}
