/*
 * Reads the two dashboard tables into model lists and builds the write adapters that go with them.
 * Both read methods follow the same steps: acquire a pooled query, check that no suspending
 * transaction is open, walk the cursor row by row, then close the cursor and release the query in
 * a finally block. The init block creates the insert and update adapters for later writes and
 * keeps them as fields.
 */
package app.dao

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.database.DatabaseDaoFactory
import app.model.DashboardType
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import app.model.Dashboard
import app.model.NormalDashboard
import app.model.NormalDashboardType

class DashboardDao(
    val __db: BikonnectRoomDatabase_Impl,
) {
    /**
     * Insert adapter for the `dashboard` table, built with variant 0.
     */
    val __insertAdapterOfDashboard: DashboardInsertAdapter
    /**
     * Insert adapter for the `normal_dashboard` table, built with variant 1. It shares its class
     * with the field above.
     */
    val __insertAdapterOfNormalDashboard: DashboardInsertAdapter
    val __updateAdapterOfDashboard: DashboardUpdateAdapter
    init {
        this.__insertAdapterOfDashboard = DashboardInsertAdapter(this, __db, 0)
        this.__insertAdapterOfNormalDashboard = DashboardInsertAdapter(this, __db, 1)
        // These statements are only constructed here, not kept.
        DatabaseDaoFactory(__db, 3)
        DatabaseDaoFactory(__db, 4)
        // Update adapter for the `dashboard` table. It matches rows by id.
        this.__updateAdapterOfDashboard = DashboardUpdateAdapter(this, __db)
        DatabaseDaoFactory(this, __db)
    }

    /**
     * Returns every dashboard row as a new list. An empty table gives an empty list, not null.
     */
    fun getDashboards(): ArrayList<Dashboard> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from dashboard", 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfDashboardType: Int = getColumnIndexOrThrow(_cursor, "dashboardType")
            // The list is sized to the cursor's row count, so it never has to grow while rows are
            // added.
            val _result = ArrayList<Dashboard>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpId = _cursor.getInt(_cursorIndexOfId)
                // The stored integer code is turned back into a type through
                // DashboardType.fromCode.
                val _tmpDashboardType =
                    DashboardType.fromCode(_cursor.getInt(_cursorIndexOfDashboardType))
                _result.add(Dashboard(_tmpId, _tmpDashboardType))
            }
            return _result
        } finally {
            // The cursor is closed and the query is released even when reading throws, so a failed
            // read does not leak the cursor or the pooled query.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Works like getDashboards on `normal_dashboard`, except that each type code is matched by a
     * linear scan over NormalDashboardType.entries. For example, a stored code of 2 picks the
     * first entry whose code is 2.
     */
    fun getNormalDashboards(): ArrayList<NormalDashboard> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from normal_dashboard", 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfDashboardType: Int = getColumnIndexOrThrow(_cursor, "dashboardType")
            val _result = ArrayList<NormalDashboard>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpTypeCode = _cursor.getInt(_cursorIndexOfDashboardType)
                // A stored code without a matching type is rejected.
                val _tmpDashboardType =
                    NormalDashboardType.entries.firstOrNull { it.code == _tmpTypeCode }
                        ?: throw IllegalArgumentException("Type Error")
                // If the lookup above throws, the finally block still closes the cursor before the
                // exception leaves the method.
                _result.add(NormalDashboard(_tmpId, _tmpDashboardType))
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}
