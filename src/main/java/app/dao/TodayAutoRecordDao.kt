/*
 * Reads, clears and inserts today's auto records through the Room database passed in.
 * loadTodayAutoRecords maps every row of todayAutoRecord into TodayAutoRecord objects.
 * deleteAllTodayRecords runs the statement held by updateAdapter inside a transaction, and
 * insertTodayAutoRecord hands one record to the insertion adapter inside a transaction. None of
 * these methods suspend, so the caller chooses the thread.
 */
package app.dao

import android.database.Cursor
import app.database.MaintenanceStatement
import app.model.TodayAutoRecord
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class TodayAutoRecordDao(
    val __db: BikonnectRoomDatabase_Impl
) {
    val insertionAdapter = InsertionAdapter(__db, 8)

    val updateAdapter = MaintenanceStatement(__db, 11)


    fun loadTodayAutoRecords(): ArrayList<TodayAutoRecord> {
        val _sql: String = "SELECT * FROM todayAutoRecord"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
            val _cursorIndexOfTimezone: Int = getColumnIndexOrThrow(_cursor, "timezone")
            // Several columns map to values with different names: moving_time is read as the ride
            // duration, distance as the total distance, image as the route and file as the export
            // token.
            val _cursorIndexOfRideDuration: Int = getColumnIndexOrThrow(_cursor, "moving_time")
            val _cursorIndexOfTotalDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
            val _cursorIndexOfRoute: Int = getColumnIndexOrThrow(_cursor, "image")
            val _cursorIndexOfExportToken: Int = getColumnIndexOrThrow(_cursor, "file")
            val _cursorIndexOfTimeStamp: Int = getColumnIndexOrThrow(_cursor, "time_stamp")
            val _result: ArrayList<TodayAutoRecord> = ArrayList<TodayAutoRecord>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: TodayAutoRecord
                val _tmpId: String
                _tmpId = _cursor.getString(_cursorIndexOfId)
                val _tmpDate: String
                _tmpDate = _cursor.getString(_cursorIndexOfDate)
                val _tmpTimezone: Int
                _tmpTimezone = _cursor.getInt(_cursorIndexOfTimezone)
                val _tmpRideDuration: Long
                _tmpRideDuration = _cursor.getLong(_cursorIndexOfRideDuration)
                val _tmpTotalDistance: Float
                _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance)
                val _tmpRoute: String
                _tmpRoute = _cursor.getString(_cursorIndexOfRoute)
                val _tmpExportToken: String
                _tmpExportToken = _cursor.getString(_cursorIndexOfExportToken)
                val _tmpTimeStamp: Int
                _tmpTimeStamp = _cursor.getInt(_cursorIndexOfTimeStamp)
                // The arguments are positional, so their order must match TodayAutoRecord's
                // constructor; id and date are read as strings and time_stamp as an Int.
                _item = TodayAutoRecord(_tmpId,_tmpDate,_tmpTimezone,_tmpRideDuration,_tmpTotalDistance,_tmpRoute,_tmpExportToken,_tmpTimeStamp)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    fun deleteAllTodayRecords() {
        // The statement is acquired before the transaction and released after it ends, so a failed
        // update still returns it to the adapter.
        val statement = updateAdapter.acquire()
        try { __db.runInTransaction { statement.executeUpdateDelete() } } finally { updateAdapter.release(statement) }
    }

    /**
     * runInTransaction rolls back if insert throws.
     */
    fun insertTodayAutoRecord(record: TodayAutoRecord) = __db.runInTransaction { insertionAdapter.insert(record) }
}
