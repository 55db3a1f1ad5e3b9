/*
 * Forwards every emission of the bike table's flow to onBikesLoaded, suspending until the flow
 * ends or the job is cancelled.
 */
package app.autorecord

import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.collect

suspend fun loadBikesCoroutine(viewModel: RecordViewModel) {
    val stmt = "SELECT * FROM bike"
    // The query has no bind parameters, hence the count of 0.
    viewModel.bikeRepository.bikeDao.observeBikes(RoomSQLiteQuery.acquire(stmt, 0)).collect { bikes ->
        viewModel.onBikesLoaded(bikes)
    }
}
