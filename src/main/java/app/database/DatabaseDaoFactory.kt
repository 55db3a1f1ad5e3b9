/*
 * Supplies SQL to Room's SharedSQLiteStatement, which compiles createQuery once and reuses the
 * statement. variant picks the SQL, and any variant other than 2, 3 and 4 gets the
 * normal_dashboard update.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.dao.DashboardDao

/**
 * Shared Room statements picked by variant: 2 deletes one cycling row by cid, 3 and 4 empty the
 * dashboard and normal_dashboard tables; the DashboardDao constructor gives the normal_dashboard
 * update (new id, new type, old id).
 */
class DatabaseDaoFactory(database: RoomDatabase, val variant: Int) : SharedSQLiteStatement(database) {
    /**
     * The dao argument is not read; this constructor only fixes variant 5.
     */
    constructor(dao: DashboardDao, database: RoomDatabase) : this(database, 5)

    override fun createQuery(): String = when (variant) {
        2 -> "DELETE from cycling where cid=?"
        3 -> "DELETE from dashboard"
        4 -> "DELETE from normal_dashboard"
        else -> "UPDATE OR ABORT `normal_dashboard` SET `id` = ?,`dashboardType` = ? WHERE `id` = ?"
    }
}
