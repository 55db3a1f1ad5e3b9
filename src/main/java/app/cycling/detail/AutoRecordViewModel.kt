package app.cycling.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.misc.OrientationEvent
import app.model.AutoRecordDetail
import app.model.AutoRecordPoint
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.RideRecord
import app.model.SuccessState
import app.repository.CyclingRepository
import app.repository.TokenLambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import org.koin.core.component.get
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

    val routeLiveData = MutableLiveData<OrientationEvent<String>>()
    /**
     * With no replay, a list emitted while nothing collects is not kept. Collectors see only
     * emissions made after they subscribe.
     */
    val routeFlow = MutableSharedFlow<List<PolylineOptions>>()
    val routeStateFlow = routeFlow.asSharedFlow()

    val markerLiveData = MutableLiveData<OrientationEvent<Unit>>()
    val markerFlow = MutableSharedFlow<List<MarkerOptions>>()
    val markerStateFlow = markerFlow.asSharedFlow()

    /**
     * Starts as null, so startTimeData and durationData first emit null.
     */
    val summaryFlow = MutableStateFlow<Pair<CharSequence?, CharSequence?>?>(null)
    val startTimeData = summaryFlow.map { pair -> pair?.first }.asLiveData()
    val durationData = summaryFlow.map { pair -> pair?.second }.asLiveData()

    val statusFlow = MutableLiveData<AutoRecordPoint?>()
    val statusData: LiveData<AutoRecordPoint?> = statusFlow

    /** The decoded trip, whose points the seek bar steps through (RideDetailBinding reads it). */
    @JvmField
    val detailFlow = MutableStateFlow<AutoRecordDetail?>(null)

    /** The seek bar's maximum: the number of the trip's points. */
    @JvmField
    val durationLiveData = MutableLiveData<Int>()

    /** The point picked on the seek bar. */
    @JvmField
    val statusLiveData: LiveData<AutoRecordPoint?> = statusFlow

    /** The trip's totals as the detail shows them. */
    @JvmField
    val autoRecordLiveData = MutableLiveData<RideRecord>()

    /** The route to draw: loading, then the map's lines, markers and bounds, or the failure. */
    private val routeState = MutableStateFlow<DetailUiState<GoogleMapParameter>>(LoadingState())
    val recordFlow: Flow<DetailUiState<GoogleMapParameter>> = routeState.filter { it !is LoadingState<*> }

    /** A failed fetch or decode of the trip ends the route's load as an error. */
    val routeFailure = CoroutineExceptionHandler { _, e -> routeState.value = ErrorState(e) }

    /** The deletion of the auto-record: loading, done, or failed. */
    private val deleteState = MutableStateFlow<DetailUiState<Unit>?>(null)
    val deleteStateFlow: Flow<DetailUiState<Unit>> = deleteState.filterNotNull()
    val deleteRecordStateFlow: Flow<Boolean> = deleteStateFlow.map { it is SuccessState<*> }

    /** Shows the decoded trip: its totals, the seek bar over its points (at the first one) and its route. */
    fun showDetail(detail: AutoRecordDetail, mapParameter: GoogleMapParameter) {
        detailFlow.value = detail
        durationLiveData.value = detail.flattenPoints.size
        autoRecordLiveData.value = RideRecord.of(autoRecord, detail.summary)
        statusFlow.value = detail.flattenPoints.firstOrNull()
        routeState.value = SuccessState(mapParameter)
    }

    /** Deletes the auto-record with this id on the server (DELETE /v1/device/{id}). */
    fun deleteAutoRecord(id: String) {
        viewModelScope.launch {
            deleteState.value = LoadingState()
            deleteState.value = try {
                TokenLambda(cyclingDataRepository.get<CyclingRepository>(), id)()
                SuccessState(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorState(e)
            }
        }
    }

    init {
        // Runs once per ViewModel and is cancelled with viewModelScope. The route is emitted
        // before the markers.
        viewModelScope.launch(routeFailure) {
            val detail = cyclingRecordRepository.fetchAutoRecord(autoRecord)
            val mapParameter = mapParameterFactory.create(detail)
            showDetail(detail, mapParameter)
            routeFlow.emit(mapParameter.polylineOptions)
            markerFlow.emit(mapParameter.markerOptions)
        }
    }

    companion object {
        private val TAG = AutoRecordViewModel::class.simpleName
    }
}
