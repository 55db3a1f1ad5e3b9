/*
 * Holds the profile screen's shared state: the user as LiveData from the repository flow, plus
 * LiveData for save events, upload results, loading and countries, which the action classes post
 * to. updateUser posts a loading state on the caller's thread and then runs SaveUserAction on the
 * IO dispatcher. loading is derived from a bit set, and any set bit means busy.
 */
package app.userprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.misc.OrientationEvent
import app.model.LoadingState
import app.repository.CountrySyncer
import app.repository.UserRepository
import tw.com.prinevia.bikonnect2.data.Country
import tw.com.prinevia.bikonnect2.data.User

class ProfileViewModel(
    val userRepository: UserRepository,
    val countyRepository: CountrySyncer,
) : ViewModel() {

    val userLiveData = userRepository.userFlow.asLiveData()

    /**
     * Bit set of running jobs; each caller should own a distinct bit.
     */
    var loadingFlags = 0
    val events = MutableLiveData<Any>()
    val uploadResult = MutableLiveData<Any>()
    val loading = MutableLiveData(OrientationEvent(false))
    val countries = MutableLiveData(OrientationEvent<List<Country>>(emptyList()))

    /**
     * With flags 0b011, clearing 0b010 finds the bit set, so xor gives 0b001 and loading stays
     * true; the guard keeps xor from turning on a bit that was already off.
     */
    fun setLoadingFlag(flag: Int, isOn: Boolean) {
        var oldFlag = loadingFlags
        if (isOn) {
            oldFlag = oldFlag or flag
        } else if ((oldFlag and flag) > 0) {
            oldFlag = oldFlag xor flag
        }

        loadingFlags = oldFlag
        loading.postValue(OrientationEvent(loadingFlags > 0))
    }

    fun updateUser(user: User) {
        // setValue needs the main thread, so updateUser must be called there; the coroutine later
        // posts success or error.
        events.setValue(LoadingState<Unit>())
        viewModelScope.launch(Dispatchers.IO) {
            SaveUserAction(this@ProfileViewModel, user).execute()
        }
    }
}
