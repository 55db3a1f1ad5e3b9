package app.dalnerex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.BikeRepository
import app.scan.BikeConnectionManager

class DalneRexViewModel(
    application: Application,
    val bluetoothModel: BikeConnectionManager,
    bikeRepository: BikeRepository,
) : AndroidViewModel(application) {

    val lockState: MutableLiveData<*> = bluetoothModel.lockStatus

    /**
     * Holds the AppLockState values COUNTDOWN, LOCKED, FAIL and CLOSE, posted from background
     * coroutines.
     */
    val statusLiveData = MutableLiveData<Any?>()
}
