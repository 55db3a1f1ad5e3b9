package mybike

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.q0_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.misc.OrientationEvent
import model.ConnectionState
import model.State
import app.repository.BikeRepository
import app.scan.BikeConnectionManager

/**
 * Holds bike screen state; connectionState is the manager's own holder, shared rather than copied.
 */
class MyBikeViewModel(
    application: Application,
    val bluetoothModel: BikeConnectionManager,
    val bikeRepository: BikeRepository,
) : AndroidViewModel(application) {
    val connectionState: q0_2<ConnectionState> = bluetoothModel.connectionState
    val itemsLiveData = q0_2<List<Any>>()
    val toastMessage = q0_2<String>()
    val navigationEvent = q0_2<Any>()
    val loadingState = q0_2<Boolean>()
    val bindResultLiveData = q0_2<OrientationEvent<State>>()

    val bikeStore = bikeRepository.observeDefaultBike()

    fun bindBike(name: String) {
        // Runs on IO and is cancelled with the view model; the outcome arrives only through
        // bindResultLiveData.
        viewModelScope.launch(Dispatchers.IO) {
            bindBikeCoroutine(this@MyBikeViewModel, name)
        }
    }
}
