/*
 * Writes Country rows through the insert adapter and runs a shared maintenance statement.
 * deleteAll executes that statement inside a transaction and releases it afterwards. insertAll
 * inserts the whole array in one transaction.
 */
package app.dao

import app.database.MaintenanceStatement
import tw.com.prinevia.bikonnect2.data.Country
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class MotorStatementHolder(
      val database: BikonnectRoomDatabase_Impl) {
    val statement: EntityInsertAdapter = EntityInsertAdapter(database, 3)

    val deleteStatement: MaintenanceStatement = MaintenanceStatement(database, 6)

    fun deleteAll() {
        val stmt = deleteStatement.acquire()
        // The statement is acquired outside the transaction and released in finally, so it goes
        // back even if execution throws.
        try { database.runInTransaction { stmt.executeUpdateDelete() } } finally { deleteStatement.release(stmt) }
    }

    fun insertAll(countries: Array<Country>) = database.runInTransaction { statement.insert(countries) }
}
