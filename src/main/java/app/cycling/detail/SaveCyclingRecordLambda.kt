package app.cycling.detail

import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState

/**
 * Deletes the current record, posting loading, then success or the caught error, through
 * speedLiveData.
 */
class SaveCyclingRecordLambda(private val viewModel: AutoRecordViewModel2) {
    suspend operator fun invoke() {
        val overview = viewModel.speedLiveData
        try {
            overview.postValue(OrientationEvent(LoadingState()))
            viewModel.cyclingRecordRepository.deleteRecord(viewModel.record)
            overview.postValue(OrientationEvent(SuccessState()))
        } catch (e: Exception) {
            e.printStackTrace()
            overview.postValue(OrientationEvent(ErrorState(e)))
        }

    }
}
