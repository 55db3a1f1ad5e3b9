/*
 * Turns repository loads into DetailUiState values and feeds the bike table into the record
 * screen's view model. Both loads run through loadState, so a thrown exception becomes ErrorState
 * instead of reaching the caller, and fetchApiDataList turns a null list into an empty success.
 * onBikesLoaded runs each time the bike list arrives: it publishes the list, picks a bike and
 * replaces the record-loading job.
 */
package app.autorecord

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import app.dao.BikeDao
import app.model.DateRange
import app.model.DetailUiState
import app.model.ErrorState
import app.model.SuccessState
import app.repository.AutoRecordSaver
import app.repository.AutoRecordsLambda
import app.repository.CyclingRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.data.AutoRecord
import tw.com.prinevia.bikonnect2.data.Bike

// The auto-record list's loads in the form the auto-record coroutines call them, built
// on the repository's own members (AutoRecordSaver, AutoRecordsLambda, BikeDao.allBikes).

/** Today's auto-record of a bike (also cached as today's row), as a load state. */
suspend fun CyclingRepository.saveRecord(bikeId: Int, timeZone: String): DetailUiState<AutoRecord> =
    loadState { AutoRecordSaver(this, bikeId, timeZone).save() }

/** A bike's auto-records of the seven days ending on the range's day, as a load state. */
suspend fun CyclingRepository.fetchApiDataList(bikeId: Int, range: DateRange): DetailUiState<List<AutoRecord>> =
    loadState { AutoRecordsLambda(this, bikeId, range)() ?: emptyList() }

private suspend fun <T> loadState(load: suspend () -> T): DetailUiState<T> = try {
    SuccessState(load())
} catch (e: CancellationException) {
    // Cancellation is rethrown so a cancelled coroutine stops instead of reporting an error state.
    throw e
} catch (e: Exception) {
    // Only Exception subclasses are caught; an Error thrown by the load propagates.
    ErrorState(e)
}

/** The stored bikes, re-sent on every change of the bike table (the query is the table's whole select). */
fun BikeDao.observeBikes(query: RoomSQLiteQuery): Flow<List<Bike>> {
    query.release()
    // asFlow emits the LiveData's current list and each later one while the flow is collected.
    return allBikes.asFlow()
}

/**
 * The stored bikes have (re)loaded: keeps them for the bike picker, keeps the shown bike if it is
 * still there (else the default one) and loads its records; with no bike the list is empty.
 */
fun RecordViewModel.onBikesLoaded(bikes: List<Bike>) {
    recordList.value = bikes
    if (bikes.isEmpty()) {
        selectedBike.value = null
        // With no bikes no load job is started, and the list becomes an empty success rather than
        // a loading or error state.
        records.value = SuccessState(emptyList())
        return
    }
    val bike = findSelectedBike(bikes)
    selectedBike.value = bike
    // The previous job is cancelled before the field is overwritten, so at most one record load
    // started here runs at a time.
    cancelJob(loadMoreJob)
    loadMoreJob = viewModelScope.launch { updateAutoRecordCoroutine(this@onBikesLoaded, bike) }
}

/** Today's cached auto-record rows, as the today's-record load names them. */
val CyclingRepository.todayRecordDao get() = todayAutoRecordDao
