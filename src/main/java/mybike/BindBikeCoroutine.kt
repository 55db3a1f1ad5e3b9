/*
 * Renames the stored bike on the backend and saves the returned bike locally. Progress is reported
 * on the view model's bind result: loading first, then error or success.
 */
package mybike

import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.settings.BikeIotSettings

suspend fun bindBikeCoroutine(viewModel: MyBikeViewModel, bikename: String) {
    try {
        viewModel.bindResultLiveData.postValue(OrientationEvent(LoadingState()))
        val bikeId = BikeIotSettings.getBikeId2().toString()
        val bike = viewModel.bikeRepository.bikeService.renameBike(bikeId, bikename)
        viewModel.bikeRepository.saveBike(bike = bike)
    } catch (e: Throwable) {
        viewModel.bindResultLiveData.postValue(OrientationEvent(ErrorState(Exception(e))))
        // Returning here keeps success from being posted after a failure.
        return
    }
    viewModel.bindResultLiveData.postValue(OrientationEvent(SuccessState()))
}
