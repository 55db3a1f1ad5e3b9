/*
 * Turns off both the IoT defense switch and move notification in the stored bike setting, then
 * saves the setting back.
 */
package app.iot

import kotlinx.coroutines.CoroutineScope

class DisableDefenseLambda(
    private val iotSwitchViewModel: IotSwitchViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(iotSwitchViewModel.bikeIotRepository) {
            loadSetting().apply {
                defense.isIoTOpen = false
                defense.notifyMoving = false
                saveSetting(this)
            }
        }
    }
}
