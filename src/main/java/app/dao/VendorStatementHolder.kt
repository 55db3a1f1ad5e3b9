package app.dao

import app.database.DatabaseDaoFactory
import app.database.MaintenanceStatement
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

/**
 * Both adapters are built before the init block runs, since Kotlin initializes in declaration
 * order.
 */
class VendorStatementHolder(
      val database: BikonnectRoomDatabase_Impl) {
    val statement: EntityInsertAdapter = EntityInsertAdapter(database, 5)

    val deleteStatement: DatabaseDaoFactory = DatabaseDaoFactory(database, 2)

    init {
        // Built for its side effects only; the statement is not kept.
        MaintenanceStatement(database, 8)
    }
}
