package app.location

import app.repository.CyclingDataRepository

/**
 * Wraps the repository whose dao stores route points during a ride.
 */
class CyclingDataSource(val repository: CyclingDataRepository) {
    /** Drops the route points of the ride in progress (stored under "temp_id"). */
    fun refresh() {
        val dao = repository.cyclingDataDao
        val statement = dao.deleteStatement.acquire()
        statement.bindString(1, "temp_id")
        dao.database.runInTransaction { statement.executeUpdateDelete() }
        dao.deleteStatement.release(statement)
    }
}
