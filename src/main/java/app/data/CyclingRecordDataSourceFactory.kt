/*
 * Acts as a function that returns a PagingSource. Each invoke builds a new
 * CyclingRecordPagingSource over the same database, query and table name "cycling", because a
 * paging source cannot be reused once it is invalidated; kind is stored but not read here.
 */
package app.data

import androidx.paging.PagingSource
import androidx.room.RoomSQLiteQuery
import app.dao.CyclingRecordPagingSource
import app.dao.VendorStatementHolder
import tw.com.prinevia.bikonnect2.data.CyclingRecord

/**
 * Builds a new paging source over the cycling table for each (re)load, as LivePagedListBuilder
 * asks for one after every invalidation. The kind is the merged-factory index the callers pass.
 */
class CyclingRecordDataSourceFactory(
    val kind: Int,
    private val holder: VendorStatementHolder,
    private val query: RoomSQLiteQuery
) : () -> PagingSource<Int, CyclingRecord> {
    override fun invoke(): PagingSource<Int, CyclingRecord> =
        CyclingRecordPagingSource(holder.database, query, "cycling")
}
