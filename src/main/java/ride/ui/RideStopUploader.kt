/*
 * Ends the current ride and uploads it. It posts loading, stops the service, waits, and saves the
 * ride info with the bike id. It then uploads the FIT file and saves the returned record marked
 * uploaded. Finally it posts success or, for any exception inside the try, an error.
 */
package ride.ui

import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import kotlinx.coroutines.delay

class RideStopUploader(
    private val viewModel: RideViewModel
) {

    suspend fun run() {
        val repo = viewModel.cyclingRecordRepository
        viewModel.uploadStatus.postValue(OrientationEvent(
                LoadingState<Any>(null)
        ))
        viewModel.cyclingService!!.stopRide()
        try {
            // Give the service time to finish the record before reading it
            delay(1000L)
            val data =
                viewModel.cyclingService!!.getRideInfoLive().value!!
            data.bikeId = viewModel.bikeId
            repo.saveRecord(data)
            // The ride info is already saved above, so a failed upload leaves it stored locally
            // without isUploaded set.
            val record = repo.uploadFitFile(data)
            record.cid = data.cid
            record.fitPath = data.fitPath
            record.isUploaded = true
            repo.saveRecord(record)
            repo.runOnIoDispatcher()
            viewModel.uploadStatus.postValue(OrientationEvent(
                    SuccessState<Any>(null)
            ))
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.uploadStatus.postValue(OrientationEvent(
                    ErrorState<Any>(e)
            ))
        }
    }
}
