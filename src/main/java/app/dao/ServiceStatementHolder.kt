/*
 * Inserts one CyclingStatistics inside a transaction through its adapter and returns the row id
 * the adapter reports.
 */
package app.dao

import tw.com.prinevia.bikonnect2.data.CyclingStatistics
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class ServiceStatementHolder(
      val database: BikonnectRoomDatabase_Impl) {
    val statement: EntityInsertAdapter = EntityInsertAdapter(database, 6)

    fun insertCyclingStatistics(statistics: CyclingStatistics): Long =
        database.runInTransaction<Long> { statement.insertAndReturnId(statistics) }
}
