/*
 * Holds the two LiveData a notices screen observes: a flag for whether any notices exist, and the
 * notices paired with their bikes. Nothing loads at construction, so both stay unset until refresh
 * is called. Work started in viewModelScope is cancelled when the view model is cleared.
 */
package app.callbacks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.misc.OrientationEvent
import app.repository.BikeRepository
import app.repository.NoticeFetcher
import tw.com.prinevia.bikonnect2.data.Notice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoticeViewModel(val noticeRepository: NoticeFetcher, val bikeRepository: BikeRepository, application: Application) :
    AndroidViewModel(application) {
    val stateLiveData: MutableLiveData<OrientationEvent<Boolean>> = MutableLiveData()
    /**
     * The second element of each pair is whatever the bike lookup returned, typed Any? here.
     */
    val noticesLiveData: MutableLiveData<List<Pair<Notice, Any?>>> = MutableLiveData()

    /**
     * Fetches the notices again off the main thread; the results arrive through both LiveData.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { loadNotices(this@NoticeViewModel) }
    }
}
