/*
 * Reads dashboard rows with a hand-built Room query on the calling thread. It maps each row to a
 * Dashboard, with its type decoded by DashboardType.fromCode, and posts the list to the view
 * model's state.
 */
package ride.ui

import app.model.DashboardType
import app.model.Dashboard
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

class LoadDashboardCoroutine(
    private val viewModel: DashboardViewModel
) {

    // Reads at most six dashboards straight through the DAO's database
    fun run() {
        val sql = "SELECT * from dashboard LIMIT ?"
        val count = 6
        // Takes a pooled query with one bind slot for the LIMIT argument; it must be released,
        // which the finally block does even when reading throws.
        val sequence = RoomSQLiteQuery.acquire(sql, 1)
        sequence.bindLong(1, count.toLong())
        val database = viewModel.repository.dashboardDao.__db
        database.assertNotSuspendingTransaction()
        val cursor = query(
                database,
                sequence, false, null
        )
        val list = try {
            // Both column positions are resolved once by name, before the loop, and throw if a
            // column is missing.
            val first = getColumnIndexOrThrow(cursor, "id")
            val second = getColumnIndexOrThrow(cursor, "dashboardType")
            val result = ArrayList<Dashboard>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    Dashboard(
                        id = cursor.getInt(first),
                        dashboardType = DashboardType.fromCode(
                                cursor.getInt(second)
                        )
                    )
                )
            }
            result
        } finally {
            cursor.close()
            sequence.release()
        }
        viewModel.state.postValue(list)
    }
}
