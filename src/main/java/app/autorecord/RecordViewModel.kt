package app.autorecord

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.q0_2
import androidx.lifecycle.viewModelScope
import app.model.DateRange
import app.model.LoadingState
import app.repository.BikeRepository
import app.repository.CyclingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class RecordViewModel(
    val recordRepository: CyclingRepository,
    val bikeRepository: BikeRepository
) : ViewModel() {

    private var pagingJob: Job? = null
    var loading = false


    private var refreshJob: Job? = null
    private var loadMoreJob: Job? = null

    val mutableRecords = q0_2<List<CyclingRecord>>()
    val records = mutableRecords


    val uiState = MutableStateFlow<DateRange?>(DateRange())

    val uiStateLiveData = uiState.asLiveData()

    val mutableBikes = q0_2<List<Bike>>()
    val bikes = mutableBikes

    val mutableSelectedBike = q0_2<Bike?>()
    val selectedBike = mutableSelectedBike

    val recordList = MutableStateFlow<List<Bike>?>(emptyList())


    val selectedBikeState = MutableStateFlow<Bike?>(null)
    val selectedBikeLiveData = selectedBikeState.asStateFlow()

    val bikeState = MutableStateFlow<Bike?>(null)
    val bikeLiveData = bikeState.asStateFlow()

    val mutableSelectedBikeLive = q0_2<Bike?>()
    val selectedBikeLive = mutableSelectedBikeLive

    val mutableLoadState = q0_2<LoadingState>()
    val loadState = mutableLoadState


    fun loadRecords() {
        // This is set before the coroutine starts, so it is already true when this function
        // returns.
        loading = true
        viewModelScope.launch {
            RefreshAutoRecordCoroutine(this@RecordViewModel)
        }
    }



    private fun cancelJob(job: Job?) {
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

}
