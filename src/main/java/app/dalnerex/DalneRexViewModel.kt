package app.dalnerex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.scan.LockStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lock.LockCommand
import app.repository.BikeRepository
import app.scan.BikeConnectionManager

class DalneRexViewModel(
    application: Application,
    val bluetoothModel: BikeConnectionManager,
    bikeRepository: BikeRepository,
) : AndroidViewModel(application) {

    val lockState: LiveData<LockCommand> = bluetoothModel.lockStatus.map {
        // A bike whose lock takes no command shows the disabled view.
        when (it) {
            LockStatus.UNLOCK -> LockCommand.UNLOCK
            LockStatus.LOCK -> LockCommand.LOCK
            else -> LockCommand.DISABLED
        }
    }

    /**
     * Holds the AppLockState values COUNTDOWN, LOCKED, FAIL and CLOSE, posted from background
     * coroutines.
     */
    val statusLiveData = MutableLiveData<Any?>()

    /** Reads the bike's lock status over BLE and starts the countdown or reports it locked. */
    fun getBikeStatus() = viewModelScope.launch(Dispatchers.IO) { BikeStatusFetcher(this@DalneRexViewModel).fetch() }
}
