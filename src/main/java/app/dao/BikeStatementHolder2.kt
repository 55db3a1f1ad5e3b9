/*
 * Reads and writes bike settings. getSetting maps at most one bike_setting row into a BikeSetting
 * with a Defense. getSetting2 wraps that read in LiveData that re-runs on bike_setting changes.
 * batchInsert writes through the insert adapter inside a transaction.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import tw.com.prinevia.bikonnect2.data.BikeSetting
import tw.com.prinevia.bikonnect2.data.Defense
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import java.util.concurrent.Callable

class BikeStatementHolder2(
      val database: BikonnectRoomDatabase_Impl) {
    val statement: EntityInsertAdapter = EntityInsertAdapter(database, 2)

    /** The bike's stored setting, or null; tracking is non-null, the other two keep null apart from false. */
    fun getSetting(bikeId: Int): BikeSetting? {
        val q = RoomSQLiteQuery.acquire("SELECT * FROM bike_setting WHERE id = ?", 1)
        q.bindLong(1, bikeId.toLong())
        return try {
            // use closes the cursor on every path. The pooled query is released in the outer
            // finally, after the cursor is closed.
            query(database, q, false, null).use { c ->
                fun flag(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getInt(it) != 0 }
                // No matching row gives null. Only the first row is read if several match.
                if (!c.moveToFirst()) null
                else BikeSetting(c.getInt(c.getColumnIndexOrThrow("id")), Defense(flag("tracking")!!, flag("isIoTOpen"), flag("notifyMoving")))
            }
        } finally {
            q.release()
        }
    }

    /**
     * Each call creates a new LiveData. Its callable re-runs getSetting with the captured id
     * whenever bike_setting is invalidated while it is active.
     */
    fun getSetting2(bikeId: Int): LiveData<BikeSetting?> =
        database.invalidationTracker.createLiveData(arrayOf("bike_setting"), false, Callable { getSetting(bikeId) })

    /**
     * Returns the row id produced by the adapter's insert, run inside a transaction.
     */
    fun batchInsert(setting: BikeSetting): Long = database.runInTransaction<Long> { statement.insertAndReturnId(setting) }
}
