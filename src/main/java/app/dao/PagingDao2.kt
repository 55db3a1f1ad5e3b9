package app.dao

import android.database.Cursor
import app.events.SdkHelperFactory
import app.model.PagingType
import app.core.ve_2
import app.core.we_2
import m3.e0_2
import tw.com.prinevia.bikonnect2.data.Paging
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class PagingDao2(val database: BikonnectRoomDatabase_Impl) : PagingDao {
    val converter = SdkHelperFactory(19)
    val insertionAdapter: PagingInsertionAdapter = PagingInsertionAdapter(this, database)
    override fun loadPaging(type: PagingType): Paging? {
        val statement: String = "SELECT * from paging where type=?"
        val statement2: e0_2 = e0_2.m(1, statement)
        val typeValue: Int
        // Uses the same converter as PagingInsertionAdapter, so the bound code matches the value
        // stored on insert.
        typeValue = with(converter) { type.value }
        // Bind indexes are 1-based; this fills the single ? in the query.
        statement2.bindLong(1, typeValue.toLong())
        database.b()
        val cursor: Cursor = we_2.b(database, statement2)
        try {
            val idIndex: Int = ve_2.a(cursor, "id")
            val typeIndex: Int = ve_2.a(cursor, "type")
            val beforeIndex: Int = ve_2.a(cursor, "before")
            val afterIndex: Int = ve_2.a(cursor, "after")
            val paging: Paging?
            if (cursor.moveToFirst()) {
                val id: Int = cursor.getInt(idIndex)
                val typeCode: Int = cursor.getInt(typeIndex)
                // map the stored code back to its enum entry
                var matchedType: PagingType? = null
                // This is a linear search over all entries, and the first entry whose value equals
                // the code wins.
                val iterator: Iterator<PagingType> = PagingType.entries.iterator()
                while (iterator.hasNext()) {
                    val entry: PagingType = iterator.next()
                    if (entry.value == typeCode) {
                        matchedType = entry
                        break
                    }
                }
                // An unknown stored code throws instead of returning null; the finally block still
                // closes the cursor.
                if (matchedType == null) {
                    throw IllegalArgumentException("Type Error")
                }
                val before: String = cursor.getString(beforeIndex)
                val after: String = cursor.getString(afterIndex)
                val cursors: Paging.Cursors = Paging.Cursors(
                    before,
                    after
                )
                paging = Paging(
                    id,
                    matchedType,
                    cursors,
                )
            } else
                paging = null
            return paging
        } finally {
            cursor.close()
            statement2.J()
        }
    }
}
