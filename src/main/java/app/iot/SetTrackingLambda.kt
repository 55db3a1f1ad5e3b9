/*
 * Updates the stored tracking flag only when it differs from the request, posting loading, then
 * success or failure.
 */
package app.iot

import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import kotlinx.coroutines.CoroutineScope

class SetTrackingLambda(
    private val iotSwitchViewModel: IotSwitchViewModel,
    private val enableTracking: Boolean
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val tracking = with(iotSwitchViewModel.bikeIotRepository) {
            loadSetting().defense.tracking
        }
        // An unchanged request returns without posting anything to errorEvent.
        if (enableTracking == tracking) return

        // Failures, including from posting loading, are wrapped in a new Exception before posting.
        runCatching {
            with(iotSwitchViewModel) {
                errorEvent.postValue(LoadingState(null))
                bikeIotRepository.updateTracking(enableTracking)
            }
        }.onSuccess {
            iotSwitchViewModel.errorEvent.postValue(SuccessState(null))
        }.onFailure { e ->
            iotSwitchViewModel.errorEvent.postValue(ErrorState(Exception(e)))
        }
    }
}
