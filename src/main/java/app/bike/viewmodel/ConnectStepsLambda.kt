/*
 * Completes a connection: when connected it syncs bike status, battery, lock and equipment updates
 * in that order, then sets success with the caller's mode; otherwise it sets error 7.
 */
package app.bike.viewmodel

import app.model.ErrorState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.data.Bike

suspend fun BikeConnectViewModel.ConnectStepsLambda(
    connected: Boolean,
    bike: Bike,
    callback: ConnectionMode?
) {
    try {
        if (!connected) {
            connectState.value = ErrorState(null, 7)
            return
        }

        syncBikeStatus(bike)
        updateBatteryInfo()
        bluetoothModel.refreshLockStatus()
        fetchEquipmentUpdate()
        connectState.value = SuccessState(callback)
    } catch (e: Exception) {
        e.printStackTrace()
        connectState.value = ErrorState(e, 6)
    }
}
