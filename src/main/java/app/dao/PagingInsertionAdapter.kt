/*
 * Supplies the insert SQL and the parameter binding that PagingDao2 uses to store Paging rows.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import tw.com.prinevia.bikonnect2.data.Paging
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class PagingInsertionAdapter(val parent: PagingDao2, database: BikonnectRoomDatabase_Impl):EntityInsertionAdapter<Paging>(database) {
    override fun createQuery(): String {
        // OR REPLACE overwrites a row that collides on a key, and nullif binds an id of 0 as NULL.
        return "INSERT OR REPLACE INTO `paging` (`id`,`type`,`before`,`after`) VALUES (nullif(?, 0),?,?,?)"
    }

    /**
     * Parameter indices follow the column order in createQuery; the type is bound by its Int
     * value, which loadPaging maps back.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Paging) {
        val _tmp: Int
        statement.bindLong(1, entity.id.toLong())
        _tmp = entity.type.value
        statement.bindLong(2, _tmp.toLong())
        statement.bindString(3, entity.cursors.before)
        statement.bindString(4, entity.cursors.after)
    }

}
