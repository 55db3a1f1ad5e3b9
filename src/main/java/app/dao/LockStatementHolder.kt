package app.dao

import app.database.MaintenanceStatement
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

/**
 * Builds its insert adapter and its delete statement once, at construction.
 */
class LockStatementHolder(
      val database: BikonnectRoomDatabase_Impl) {
    val statement: EntityInsertAdapter = EntityInsertAdapter(database, 4)

    val deleteStatement: MaintenanceStatement = MaintenanceStatement(database, 7)
}
