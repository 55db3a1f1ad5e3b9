/*
 * Binds one dashboard entity into a Room insert statement, and the variant chosen at construction
 * decides which table is written. The entity arrives as Any and is cast to the model type that
 * matches the variant.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import app.model.Dashboard
import app.model.NormalDashboard

// Variant 0 writes to `dashboard`, any other variant to `normal_dashboard`.
class DashboardInsertAdapter(
    val dao: DashboardDao,
    database: BikonnectRoomDatabase_Impl,
    val variant: Int,
) : EntityInsertionAdapter<Any>(database) {
    /**
     * nullif(?, 0) writes NULL in place of an id of 0. OR ABORT makes a constraint conflict abort
     * the statement with an exception.
     */
    override fun createQuery(): String = when (variant) {
        0 -> "INSERT OR ABORT INTO `dashboard` (`id`,`dashboardType`) VALUES (nullif(?, 0),?)"
        else -> "INSERT OR ABORT INTO `normal_dashboard` (`id`,`dashboardType`) VALUES (nullif(?, 0),?)"
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: Any,
    ) {
        when (variant) {
            0 -> {
                // This cast throws ClassCastException if the entity's type does not match the
                // variant.
                entity as Dashboard
                val _tmp = entity.id
                statement.bindLong(1, _tmp.toLong())
                val _tmp_1 = entity.dashboardType.code
                statement.bindLong(2, _tmp_1.toLong())
            }
            else -> {
                entity as NormalDashboard
                val _tmp_2 = entity.id
                statement.bindLong(1, _tmp_2.toLong())
                val _tmp_3 = entity.dashboardType.code
                statement.bindLong(2, _tmp_3.toLong())
            }
        }
    }
}
