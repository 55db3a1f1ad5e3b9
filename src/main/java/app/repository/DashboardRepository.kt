/*
 * Reads and edits the stored dashboards, seeding one row per DashboardType the first time the
 * table is read empty.
 */
package app.repository

import app.dao.DashboardDao
import app.model.Dashboard
import app.model.DashboardType

class DashboardRepository(val dashboardDao: DashboardDao) {

    fun getDashboards(): List<Dashboard> {
        // An empty result triggers the seeding below; the list is then read again so the caller
        // gets the new rows.
        return dashboardDao.getDashboards().takeUnless {
            it.isEmpty()
        } ?: run {
            DashboardType.all().forEach {
                val database = dashboardDao.__db
                database.assertNotSuspendingTransaction()
                // Each type is inserted in its own transaction, so a failure partway leaves the
                // earlier types stored.
                database.beginTransaction()
                try {
                    dashboardDao.__insertAdapterOfDashboard.insertAndReturnId(Dashboard(0, it))
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            dashboardDao.getDashboards()
        }
    }

    fun updateDashboard(dashboard: Dashboard) {
        val database = dashboardDao.__db
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val statementHolder = dashboardDao.__updateAdapterOfDashboard
            val statement = statementHolder.acquire()
            try {
                // Parameters 1 and 2 carry the new id and type code, and parameter 3 repeats the
                // id to select the row, so an unknown id changes nothing.
                statement.bindLong(1, dashboard.id.toLong())
                statement.bindLong(2, dashboard.dashboardType.code.toLong())
                statement.bindLong(3, dashboard.id.toLong())
                statement.executeUpdateDelete()
            } finally {
                statementHolder.release(statement)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
