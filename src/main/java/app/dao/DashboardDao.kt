package app.dao

import android.database.Cursor
import app.core.ve_2
import app.core.we_2
import app.database.DatabaseDaoFactory
import app.events.DashboardTypeConverter
import app.events.NormalDashboardTypeConverter
import m3.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import app.model.Dashboard
import app.model.NormalDashboard
import app.model.NormalDashboardType

class DashboardDao(
    val __db: BikonnectRoomDatabase_Impl,
) {
    val __dashboardTypeConverter: DashboardTypeConverter = DashboardTypeConverter(17)

    val __normalDashboardTypeConverter: NormalDashboardTypeConverter =
        NormalDashboardTypeConverter(18)

    val __insertAdapterOfDashboard: DashboardInsertAdapter
    val __insertAdapterOfNormalDashboard: DashboardInsertAdapter
    val __updateAdapterOfDashboard: DashboardUpdateAdapter
    init {
        // Variant 0 writes to dashboard and variant 1 to normal_dashboard; swapping them would
        // send rows to the wrong table.
        this.__insertAdapterOfDashboard = DashboardInsertAdapter(this, __db, 0)
        this.__insertAdapterOfNormalDashboard = DashboardInsertAdapter(this, __db, 1)
        // These statements are only constructed here, not kept.
        DatabaseDaoFactory(__db, 3)
        DatabaseDaoFactory(__db, 4)
        this.__updateAdapterOfDashboard = DashboardUpdateAdapter(this, __db)
        DatabaseDaoFactory(this, __db)
    }

    /**
     * Returns every row of dashboard; an empty table gives an empty list.
     */
    fun getDashboards(): ArrayList<Dashboard> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.m(0, "SELECT * from dashboard")
        __db.b()
        val _cursor: Cursor = we_2.b(__db, _statement)
        try {
            val _cursorIndexOfId: Int = ve_2.a(_cursor, "id")
            val _cursorIndexOfDashboardType: Int = ve_2.a(_cursor, "dashboardType")
            // The list is sized to the row count, so it is not resized while filling.
            val _result = ArrayList<Dashboard>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpId = _cursor.getInt(_cursorIndexOfId)
                // The stored integer code is turned back into a type through
                // DashboardTypeConverter.
                val _tmpDashboardType =
                    DashboardTypeConverter.toDashboardType(_cursor.getInt(_cursorIndexOfDashboardType))
                _result.add(Dashboard(_tmpId, _tmpDashboardType))
            }
            return _result
        } finally {
            // Closing the cursor and releasing the query run on every path, including when reading
            // a row throws.
            _cursor.close()
            _statement.J()
        }
    }

    /**
     * One row with an unknown type code aborts the whole read, so no partial list is returned.
     */
    fun getNormalDashboards(): ArrayList<NormalDashboard> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.m(0, "SELECT * from normal_dashboard")
        __db.b()
        val _cursor: Cursor = we_2.b(__db, _statement)
        try {
            val _cursorIndexOfId: Int = ve_2.a(_cursor, "id")
            val _cursorIndexOfDashboardType: Int = ve_2.a(_cursor, "dashboardType")
            val _result = ArrayList<NormalDashboard>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpTypeCode = _cursor.getInt(_cursorIndexOfDashboardType)
                // A stored code without a matching type is rejected.
                val _tmpDashboardType =
                    NormalDashboardType.entries.firstOrNull { it.code == _tmpTypeCode }
                        ?: throw IllegalArgumentException("Type Error")
                _result.add(NormalDashboard(_tmpId, _tmpDashboardType))
            }
            return _result
        } finally {
            _cursor.close()
            _statement.J()
        }
    }
}
