/*
 * Switches IoT defense by connecting MQTT first, then updating movement detection, reporting each
 * stage through errorEvent as loading, error or success.
 */
package app.iot

import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.misc.OrientationEvent
import kotlinx.coroutines.CoroutineScope
import tw.com.prinevia.bikonnect2.utils.IoTSwitchDefenseException

class SetIoTDefenseLambda(
    private val iotSwitchViewModel: IotSwitchViewModel,
    private val enable: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            iotSwitchViewModel.errorEvent.postValue(LoadingState(null))

            //連線，失敗回報錯誤，成功更新移動偵測
            val mqttConnected = iotSwitchViewModel.connectMqtt(enable)
            // A false or null connect result ends here with an IoTSwitchDefenseException holding
            // the requested state.
            if (mqttConnected != true) {
                iotSwitchViewModel.errorEvent.postValue(ErrorState(IoTSwitchDefenseException(enable)))
                return
            }
            iotSwitchViewModel.bikeIotRepository.updateMovementDetection(enable)
            iotSwitchViewModel.errorEvent.postValue(SuccessState(null))

            // Posted only after the repository update succeeds, so timeoutState observers see the
            // requested state.
            iotSwitchViewModel.timeoutState.postValue(OrientationEvent(enable))

        } catch (e: Exception) {
            e.printStackTrace()
            iotSwitchViewModel.errorEvent.postValue(ErrorState(e))
        }
    }
}
