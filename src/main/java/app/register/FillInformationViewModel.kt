/*
 * Holds the registration screen's state: the user being edited, whether the form may proceed, and
 * one-off UI events. Callers OR step flags into completedSteps, and each call posts whether any
 * flag is set. loadProfile fetches a profile with default values on the IO dispatcher, caches it,
 * and reports the outcome through eventLiveData.
 */
package app.register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.DetailUiState
import app.model.ErrorState
import app.model.Gender
import app.model.LoadingState
import app.model.SuccessState
import app.repository.UserRepository
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.data.User

class FillInformationViewModel(val userRepository: UserRepository, application: Application) : AndroidViewModel(application) {
    /**
     * Bit set of the step flags marked so far: 2, 4 and 8 from the callers.
     */
    private var completedSteps = 0
    val userLiveData = MutableLiveData<User>()
    val canProceedLiveData = MutableLiveData<Boolean>()
    val eventLiveData = MutableLiveData<DetailUiState<Any?>>()

    // Records a filled-in form step as a bit flag
    fun markStepDone(step: Int) {
        completedSteps = completedSteps or step
        // Example: marking 4 and then 2 gives 6, so true is posted both times. Only a zero or
        // negative total posts false.
        canProceedLiveData.postValue(completedSteps.run { this > 0 })
    }

    /**
     * Back leaves nothing half-saved: the screen is left only through confirm, so Back is taken
     * here and does nothing.
     */
    fun handleBackPressed() {
    }

    fun loadProfile() {
        // Setting value directly means this call must be made on the main thread. The later
        // updates come from IO through postValue.
        eventLiveData.value = LoadingState(null)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val user = userRepository.fetchUser(Locale.getDefault().country, Gender.NOT_SAY.value, 50F, 160F)
                userRepository.cacheUser(user)
                eventLiveData.postValue(SuccessState(null))
            } catch (exception: Exception) {
                // The caught exception is not passed into the ErrorState.
                eventLiveData.postValue(ErrorState())
            }
        }
    }
}
