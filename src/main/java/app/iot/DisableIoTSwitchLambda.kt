/*
 * Clears only the IoT defense flag in the loaded bike setting and saves it, keeping move
 * notification as stored.
 */
package app.iot

import kotlinx.coroutines.CoroutineScope

class DisableIoTSwitchLambda(
    private val iotSwitchViewModel: IotSwitchViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        with(iotSwitchViewModel.bikeIotRepository) {
            loadSetting().apply {
                defense.isIoTOpen = false
                saveSetting(this)
            }
        }
    }
}
