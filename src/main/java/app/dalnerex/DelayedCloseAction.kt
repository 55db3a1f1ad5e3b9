/*
 * Posts CLOSE to the lock screen's status, first waiting one second when delayFirst is set.
 */
package app.dalnerex

import app.model.LockState as AppLockState
import kotlinx.coroutines.delay

class DelayedCloseAction(
    private val delayFirst: Boolean,
    private val viewModel: DalneRexViewModel,
) {

    suspend fun run() {
        if (delayFirst) {
            delay(1000L)
        }
        viewModel.statusLiveData.postValue(AppLockState.CLOSE)
    }
}
