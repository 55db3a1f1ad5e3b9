package app.cycling.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.repository.CyclingDataRepository
import autorecord.AutoRecordRepository
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.data.AutoRecord

class AutoRecordViewModel(
    val cyclingRecordRepository: AutoRecordRepository,
    val cyclingDataRepository: CyclingDataRepository,
    val mapParameterFactory: MapParameterFactory,
    val autoRecord: AutoRecord
) : ViewModel() {

    val routeLiveData = MutableLiveData<List<PolylineOptions>>()
    /**
     * With no replay, a list emitted while nothing collects is not kept. Collectors see only
     * emissions made after they subscribe.
     */
    val routeFlow = MutableSharedFlow<List<PolylineOptions>>()
    val routeStateFlow = routeFlow.asSharedFlow()

    val markerLiveData = MutableLiveData<List<MarkerOptions>>()
    val markerFlow = MutableSharedFlow<List<MarkerOptions>>()
    val markerStateFlow = markerFlow.asSharedFlow()

    /**
     * Starts as null, so startTimeData and durationData first emit null.
     */
    val summaryFlow = MutableStateFlow<Pair<CharSequence?, CharSequence?>?>(null)
    val startTimeData = summaryFlow.map { pair -> pair?.first }.asLiveData()
    val durationData = summaryFlow.map { pair -> pair?.second }.asLiveData()

    val statusFlow = MutableStateFlow<Boolean?>(null)
    val statusData = statusFlow.asLiveData()

    init {
        // Runs once per ViewModel and is cancelled with viewModelScope. The route is emitted
        // before the markers.
        viewModelScope.launch {
            val detail = cyclingRecordRepository.fetchAutoRecord(autoRecord)
            val mapParameter = mapParameterFactory.create(detail)
            routeFlow.emit(mapParameter.polylineOptions)
            markerFlow.emit(mapParameter.markerOptions)
        }
    }

    companion object {
        private val TAG = AutoRecordViewModel::class.simpleName
    }
}
