/*
 * Deletes the view model's record through cyclingRecordRepository and reports progress on
 * speedLiveData. It posts LoadingState first, then SuccessState, or ErrorState carrying the
 * exception if the deletion fails.
 */
package app.cycling.detail

import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState

class SaveCyclingRecordLambda(private val viewModel: AutoRecordViewModel2) {
    suspend operator fun invoke() {
        val overview = viewModel.speedLiveData
        try {
            overview.postValue(OrientationEvent<Any>(LoadingState<Any>()))
            viewModel.cyclingRecordRepository.deleteRecord(viewModel.record)
            overview.postValue(OrientationEvent<Any>(SuccessState<Any>()))
        } catch (e: Exception) {
            e.printStackTrace()
            overview.postValue(OrientationEvent<Any>(ErrorState<Any>(e)))
        }

    }
}
