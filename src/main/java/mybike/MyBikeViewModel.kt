/*
 * Holds the bike screen's LiveData and launches the load and rename work as coroutines. Those
 * coroutines post their results back into this model's fields.
 */
package mybike

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.misc.OrientationEvent
import app.model.ConnectionState
import app.model.DetailUiState
import app.repository.BikeRepository
import app.scan.BikeConnectionManager
import tw.com.prinevia.bikonnect2.data.Bike

class MyBikeViewModel(
    application: Application,
    val bluetoothModel: BikeConnectionManager,
    val bikeRepository: BikeRepository,
) : AndroidViewModel(application) {
    /**
     * The same LiveData object as the connection manager's, so loadBikeCoroutine sees the current
     * link when it runs.
     */
    val connectionState: MutableLiveData<ConnectionState> = bluetoothModel.connectionState
    val itemsLiveData = MutableLiveData<List<Any>>()
    val toastMessage = MutableLiveData<OrientationEvent<Unit>>()
    val navigationEvent = MutableLiveData<Any>()
    val loadingState = MutableLiveData<OrientationEvent<Unit>>()
    val bindResultLiveData = MutableLiveData<OrientationEvent<DetailUiState<Any?>>>()

    val bikeStore = bikeRepository.observeDefaultBike()

    // The menu rows (MyBikeMenuItemBinding) post to the three events MyBikeActivity observes:
    // toastMessage opens the bind list, navigationEvent the diagnosis, loadingState the bike info.
    val openBind get() = toastMessage
    val openDiagnosis get() = navigationEvent
    val openBikeInfo get() = loadingState
    /**
     * Gives this getter the JVM name application, alongside AndroidViewModel's getApplication().
     */
    @get:JvmName("application")
    val application: Application get() = getApplication()

    /** Fills the screen's rows for [bike] (loadBikeCoroutine). */
    fun loadBike(bike: Bike) {
        // Runs on Dispatchers.IO inside viewModelScope, so the work is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) { loadBikeCoroutine(this@MyBikeViewModel, bike) }
    }

    /**
     * Renames the default bike; bindResultLiveData reports loading, then success or error.
     */
    fun bindBike(name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            bindBikeCoroutine(this@MyBikeViewModel, name)
        }
    }
}
