/*
 * Loads one paging cursor record for a given PagingType. The type is bound as its Int value, the
 * first matching row is read, and the stored code is mapped back to an enum entry by scanning
 * PagingType.entries. The before and after columns are wrapped into Paging.Cursors.
 * PagingInsertionAdapter writes the same columns, so both sides must agree on the type encoding.
 */
package app.dao

import android.database.Cursor
import app.model.PagingType
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.data.Paging
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class PagingDao2(val database: BikonnectRoomDatabase_Impl) : PagingDao {
    val insertionAdapter: PagingInsertionAdapter = PagingInsertionAdapter(this, database)
    override fun loadPaging(type: PagingType): Paging? {
        val statement: String = "SELECT * from paging where type=?"
        val statement2: RoomSQLiteQuery = RoomSQLiteQuery.acquire(statement, 1)
        val typeValue: Int
        // Binds the type's Int value, as PagingInsertionAdapter does, so the bound code matches the value
        // stored on insert.
        typeValue = type.value
        statement2.bindLong(1, typeValue.toLong())
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement2, false, null)
        try {
            val idIndex: Int = getColumnIndexOrThrow(cursor, "id")
            val typeIndex: Int = getColumnIndexOrThrow(cursor, "type")
            val beforeIndex: Int = getColumnIndexOrThrow(cursor, "before")
            val afterIndex: Int = getColumnIndexOrThrow(cursor, "after")
            val paging: Paging?
            if (cursor.moveToFirst()) {
                val id: Int = cursor.getInt(idIndex)
                val typeCode: Int = cursor.getInt(typeIndex)
                // map the stored code back to its enum entry
                var matchedType: PagingType? = null
                // A linear scan in which the first match wins: a stored code of 3 returns the
                // entry whose value is 3, so if two entries shared a value, the later one could
                // never be returned.
                val iterator: Iterator<PagingType> = PagingType.entries.iterator()
                while (iterator.hasNext()) {
                    val entry: PagingType = iterator.next()
                    if (entry.value == typeCode) {
                        matchedType = entry
                        break
                    }
                }
                // A code that no entry carries throws instead of returning null, and the finally
                // block still closes the cursor.
                if (matchedType == null) {
                    throw IllegalArgumentException("Type Error")
                }
                // Both cursor columns are read into non-null String variables and passed to
                // Paging.Cursors in before, after order.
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
            statement2.release()
        }
    }
}
