/*
 * Reads the bike's lock status once over the HMI link and posts the result to the lock screen's
 * status. OPEN starts the countdown, any other state reports LOCKED, and a null reply or any
 * exception reports FAIL.
 */
package app.dalnerex

import app.bike.protocol.LockState as ProtocolLockState
import app.model.LockState as AppLockState

class BikeStatusFetcher(
    private val viewModel: DalneRexViewModel,
) {

    suspend fun fetch() {
        val liveData = viewModel.statusLiveData
        val bike = viewModel.bluetoothModel
        try {
            val state = bike.hmiManager.readStatusRecord(0xFF)
                ?: throw NullPointerException("get bike lock status fail")
            if (state == ProtocolLockState.OPEN) {
                liveData.postValue(AppLockState.COUNTDOWN)
                bike.hmiManager.readStatusRecord(1)
            } else {
                liveData.postValue(AppLockState.LOCKED)
                bike.hmiManager.readStatusRecord(0)
            }
        } catch (e: Exception) {
            liveData.postValue(AppLockState.FAIL)
        }
    }
}
