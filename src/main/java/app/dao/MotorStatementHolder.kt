package app.dao

import app.database.MaintenanceStatement
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

/**
 * Builds its insert adapter and its delete statement once, at construction.
 */
class MotorStatementHolder(
      val database: BikonnectRoomDatabase_Impl) {
    val statement: EntityInsertAdapter = EntityInsertAdapter(database, 3)

    val deleteStatement: MaintenanceStatement = MaintenanceStatement(database, 6)
}
