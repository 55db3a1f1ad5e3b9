/*
 * Binds a Dashboard into a Room UPDATE. The id is bound twice, once in SET and once in WHERE, so
 * the row is matched by its id and the id stays the same. With OR ABORT, a conflict throws.
 */
package app.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import app.model.Dashboard

class DashboardUpdateAdapter(val dao: DashboardDao, database: BikonnectRoomDatabase_Impl) :
    EntityDeletionOrUpdateAdapter<Dashboard>(database) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `dashboard` SET `id` = ?,`dashboardType` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: Dashboard) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.dashboardType.code.toLong())
        statement.bindLong(3, entity.id.toLong())
    }
}
