package app.autorecord

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.DateRange
import app.model.DetailUiState
import app.repository.BikeRepository
import app.repository.CyclingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.AutoRecord

class RecordViewModel(
    val recordRepository: CyclingRepository,
    val bikeRepository: BikeRepository
) : ViewModel() {

    private var pagingJob: Job? = null
    var loading = false


    var refreshJob: Job? = null
    var loadMoreJob: Job? = null
    var loadJob: Job? = null
    val repository get() = recordRepository
    val dateRange get() = uiState

    val mutableRecords = MutableLiveData<app.misc.OrientationEvent<AutoRecord?>>()
    val records get() = selectedBikeState


    val uiState = MutableStateFlow(DateRange())

    val uiStateLiveData = uiState.asLiveData()

    val mutableBikes = MutableLiveData<List<Bike>>()
    val bikes = mutableBikes

    val mutableSelectedBike = MutableLiveData<Bike?>()
    val selectedBike = mutableSelectedBike

    val recordList = MutableStateFlow<List<Bike>>(emptyList())


    val selectedBikeState = MutableStateFlow<DetailUiState<List<AutoRecord>>?>(null)
    val selectedBikeLiveData = selectedBikeState.asStateFlow()

    val bikeState = MutableStateFlow<DetailUiState<AutoRecord>?>(null)
    val bikeLiveData = bikeState.asStateFlow()

    val mutableSelectedBikeLive get() = mutableSelectedBike
    val selectedBikeLive = mutableSelectedBikeLive

    val mutableLoadState = MutableLiveData<app.misc.OrientationEvent<Unit>>()
    val loadState = mutableLoadState


    fun loadRecords() {
        // This is set before the coroutine starts, so it is already true when this function
        // returns.
        loading = true
        viewModelScope.launch {
            refreshAutoRecordCoroutine(this@RecordViewModel)
        }
    }



    fun cancelJob(job: Job?) {
        // Only a live job is cancelled. Null or already completed jobs are left untouched.
        if (job != null && job.isActive) {
            job.cancel(null)
        }
    }

    // Keeps the previously selected bike if it is still in the list, otherwise falls back to the default one.
    fun findSelectedBike(list: List<Bike>): Bike {

        val defaultBike = findDefaultBike(list)
        val selectedBike = mutableSelectedBikeLive.value ?: return defaultBike

        // Matching is by id, so a reloaded Bike instance still counts as the same selection.
        return list.find { it.id == selectedBike.id } ?: defaultBike
    }

    private fun findDefaultBike(list: List<Bike>): Bike {
        // If there is no default bike, the first bike is taken. An empty list throws here.
        return list.find { it.isDefault } ?: list[0]
    }

    /**
     * This init block sits after every property initializer, and Kotlin runs them in declaration
     * order. So all flows exist before loadRecords launches.
     */
    init {
        loadRecords()
    }

    /** Reloads the list: a pull to refresh, or the detail's result after it deleted a record (RideEventListener calls it so). */
    fun fetchGPSInfo() = loadRecords()

    /** A tapped auto record, to be opened in its detail screen. */
    val openAutoRecord get() = mutableRecords
    /** A tapped auto record, as the list screen observes it. */
    val autoRecordEvent get() = mutableRecords

    /** A request to pick the day shown, with the day currently shown. */
    val datePickerEvent = MutableLiveData<app.misc.OrientationEvent<java.time.ZonedDateTime>>()

    /** A request to pick the bike shown: the stored bikes and the selected one. */
    val bikeListEvent = MutableLiveData<app.misc.OrientationEvent<Pair<List<String>, Int>>>()

    /** The bike shown, as the list's binding reads it. */
    val currentBike get() = mutableSelectedBike
}
