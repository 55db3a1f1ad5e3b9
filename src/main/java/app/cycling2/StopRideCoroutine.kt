/*
 * Stops the ride, waits one second, saves the service's ride info with the view model's bike id,
 * uploads its FIT file, and saves the returned record marked as uploaded. Loading, then success or
 * error, is posted to uploadLiveData.
 */
package app.cycling2

import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import kotlinx.coroutines.delay

suspend fun stopRideCoroutine(viewModel: RideViewModel) {
    val uploadLiveData = viewModel.uploadLiveData
    val cyclingRecordRepository = viewModel.cyclingRecordRepository
    uploadLiveData.postValue(OrientationEvent(LoadingState<Unit>(null)))
    // This call sits outside the try, so a null service throws to the caller after the loading
    // state is posted, and no error state follows.
    viewModel.cyclingService!!.stopRide()

    try {
        // The ride info is read only after this pause. A null service or a null value throws and
        // ends in ErrorState.
        delay(1000)
        val rideInfo = viewModel.cyclingService!!.getRideInfoLive().value!!
        val entity = rideInfo.apply {
            bikeId = viewModel.bikeId
        }
        cyclingRecordRepository.saveRecord(entity)
        // The record returned by the upload gets cid and fitPath copied from the ride info before
        // it is saved a second time.
        cyclingRecordRepository.uploadFitFile(entity).apply {
            cid = rideInfo.cid
            fitPath = rideInfo.fitPath
            isUploaded = true
            cyclingRecordRepository.saveRecord(this)
            cyclingRecordRepository.runOnIoDispatcher()
        }
        uploadLiveData.postValue(OrientationEvent(SuccessState<Unit>(null)))
    } catch (e: Exception) {
        e.printStackTrace()
        uploadLiveData.postValue(OrientationEvent(ErrorState<Unit>(e)))
    }
}
