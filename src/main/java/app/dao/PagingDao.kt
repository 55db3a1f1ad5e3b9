/*
 * Looks up the stored paging cursors for one PagingType; the result is nullable, so callers handle
 * null.
 */
package app.dao

import app.model.PagingType
import tw.com.prinevia.bikonnect2.data.Paging

/**
 * Access to the Room paging table (one stored cursor pair per paging type); PagingDao2 implements it.
 */
interface PagingDao {
    fun loadPaging(type: PagingType): Paging?
}
