package app.dao

import m3.k_2
import s3.g_2
import tw.com.prinevia.bikonnect2.data.Paging
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class PagingInsertionAdapter(val parent: PagingDao2, database: BikonnectRoomDatabase_Impl):k_2<Paging>(database) {
    override fun c(): String {
        // An id of 0 is bound as NULL, so the row gets a new key; any other id replaces the row it
        // conflicts with.
        return "INSERT OR REPLACE INTO `paging` (`id`,`type`,`before`,`after`) VALUES (nullif(?, 0),?,?,?)"
    }

    override fun e(statement: g_2, entity: Paging) {
        val _tmp: Int
        statement.bindLong(1, entity.id.toLong())
        // The type is stored as its Int value, which loadPaging maps back to the enum.
        _tmp = with(parent.converter) {  entity.type.value }
        statement.bindLong(2, _tmp.toLong())
        statement.bindString(3, entity.cursors.before)
        statement.bindString(4, entity.cursors.after)
    }

}
