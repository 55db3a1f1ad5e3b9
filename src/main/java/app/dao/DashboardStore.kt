package app.dao

import app.database.MaintenanceStatement
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class DashboardStore(val database: BikonnectRoomDatabase_Impl) {
    /**
     * Statement 7 is kept in this field; statement 9 is only constructed.
     */
    val dashboardDao: DatabaseStatement = DatabaseStatement(database, 7)

    init {
        MaintenanceStatement(database, 9)
    }
}
