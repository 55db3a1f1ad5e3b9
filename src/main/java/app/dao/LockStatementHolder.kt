/*
 * Stores and reads per-ride samples in cycling_raw. insertAll writes a batch of RoutePoints
 * through the insert adapter in one transaction. raw returns one ride's rows ordered by timestamp,
 * mapping each column by name into a RoutePoint.
 */
package app.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.database.MaintenanceStatement
import app.model.RoutePoint
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class LockStatementHolder(
      val database: BikonnectRoomDatabase_Impl) {
    val statement: EntityInsertAdapter = EntityInsertAdapter(database, 4)

    val deleteStatement: MaintenanceStatement = MaintenanceStatement(database, 7)

    /** The cached samples of one ride (cycling_raw rows of [cyclingId]) in time order. */
    fun raw(cyclingId: String): ArrayList<RoutePoint> {
        val q = RoomSQLiteQuery.acquire("SELECT * FROM cycling_raw WHERE cyclingId = ? ORDER BY timestamp", 1)
        // The ride id is bound as text to the single placeholder.
        q.bindString(1, cyclingId)
        try {
            // use closes the cursor on every path, and the pooled query is released in finally
            // afterwards. An unknown ride id yields an empty list.
            return query(database, q, false, null).use { c ->
                fun d(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getDouble(it) }
                val out = ArrayList<RoutePoint>(c.count)
                while (c.moveToNext()) out.add(RoutePoint(c.getLong(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("cyclingId")),
                    c.getLong(c.getColumnIndexOrThrow("timestamp")), d("distance")!!, d("speed")!!, d("altitude")!!, d("latitude")!!, d("longitude")!!,
                    d("batterySoc"), d("horizontalAccuracy")!!, d("power"), d("cadence"), d("heartRate"),
                    c.getColumnIndexOrThrow("tuning").let { if (c.isNull(it)) null else c.getInt(it) }))
                out
            }
        } finally {
            q.release()
        }
    }

    /**
     * All points go in one transaction, so a failing insert keeps none of the batch.
     */
    fun insertAll(points: List<RoutePoint>) = database.runInTransaction { statement.insert(points) }
}
