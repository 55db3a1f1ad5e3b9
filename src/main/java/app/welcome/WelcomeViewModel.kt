/*
 * Loads the stored user once, off the main thread, when the view model is created, and publishes
 * it as LiveData for the welcome screen.
 */
package app.welcome

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import tw.com.prinevia.bikonnect2.data.User

/**
 * The welcome screen after sign-up: [state] carries the new user for the greeting (null when no
 * user is stored).
 */
class WelcomeViewModel(
    application: Application,
    private val userRepository: UserRepository = GlobalContext.get().get()
) : AndroidViewModel(application) {

    /**
     * Written only from the IO coroutine, so it uses postValue; observers see no value until the
     * load finishes, then the user or null.
     */
    private val mutableState = MutableLiveData<User?>()
    val state: LiveData<User?> = mutableState

    init {
        // Tied to viewModelScope, so the load is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.postValue(userRepository.getUser())
        }
    }
}
