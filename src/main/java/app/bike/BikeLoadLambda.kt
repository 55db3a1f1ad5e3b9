/*
 * Switches the view model to another bike. It drops open Bluetooth links, refreshes that bike's
 * modules and charging settings, resets the MQTT connection, stores the new bike id, republishes
 * the bike list and clears the IoT update markers. connectState is set to LoadingState first, then
 * to SuccessState, or to ErrorState if any step throws.
 */
package app.bike

import androidx.lifecycle.viewModelScope
import app.dao.BikeDaoImpl
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.settings.BikeIotSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun BikeViewModel.loadBike(bikeId: Int) {
    try {
        connectState.postValue(LoadingState(null))

        if (bluetoothModel.connecting.value == true) {
            bluetoothModel.disconnectHmi()
        }

        if (bluetoothModel.connected.value == true) {
            bluetoothModel.disconnectIot()
        }

        bikeRepository.refreshBikeModules(bikeId)
        bikeRepository.updateBikeWithResult()
        settingRepository.syncCharging()
        mqttManager.disconnect()
        mqttManager.reset()

        BikeIotSettings.instance.bikeId = bikeId
        val list = (bikeRepository.bikeDao as BikeDaoImpl).getAllBikes()
        // The list is posted from a separate IO coroutine, so it may arrive after SuccessState.
        viewModelScope.launch(Dispatchers.IO) {
            updateBikeList(list)
        }

        BikeIotSettings.instance.ioTDefenseUpdateTime = -1
        BikeIotSettings.instance.iotFirmwareUpdateTime = -1

        BikeIotSettings.instance.iotFirmwareUpdateTargetVersion = ""

        connectState.postValue(SuccessState(null))
    } catch (e: Exception) {
        e.printStackTrace()
        connectState.postValue(ErrorState<Any>(e))
    }

}
