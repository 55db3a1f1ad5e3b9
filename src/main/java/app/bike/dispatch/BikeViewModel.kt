/*
 * Holds the ride tab's LiveData state and drives bike-status refreshes. launchUpdateBike chooses a
 * source from the connection manager's current state: it either reads odometer and charge from the
 * HMI or IoT connection and uploads them, or fetches the default bike's update from the service.
 * It then saves the result through the repository and posts LoadingState, then SuccessState or
 * ErrorState, on updateState. Location tracking feeds bikeStatus between startTracking and
 * stopTracking, and refreshData recomputes whether any bike is stored. The coroutines run in
 * viewModelScope, so they are cancelled when the view model is cleared.
 */
package app.bike.dispatch

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.device.BikeConnection
import app.callbacks.CallbackDispatcher
import app.location.SystemLocationProvider
import app.misc.DailyPromptChecker
import app.misc.OrientationEvent
import app.misc.ResourcesNotifier
import app.model.ConnectionState
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.repository.BikeRepository
import app.scan.BikeConnectionManager
import app.scan.ScanStatus
import app.settings.BikeIotSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.LocationUpdateListener
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.UpdateBikeResult

class BikeViewModel(
    val bikeConnectionManager: BikeConnectionManager,
    val bikeRepository: BikeRepository,
    val systemLocationProvider: SystemLocationProvider,
    val dailyPromptChecker: DailyPromptChecker,
    val resourcesNotifier: ResourcesNotifier,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Taken from the connection manager at construction; launchUpdateBike reads bluetoothStatus to
     * choose where the update data comes from.
     */
    val bluetoothState = bikeConnectionManager.connecting
    val bluetoothStatus = bikeConnectionManager.connectionState
    val bluetoothError = MutableLiveData<ScanStatus>()
    val updateState = MutableLiveData<DetailUiState<Any?>>()
    val bikeListState2 = MutableLiveData<Boolean>()
    val bikeStatus = MutableLiveData<Location>()
    val bikeEvent = MutableLiveData<OrientationEvent<Any?>>()
    val bikeStore = bikeRepository.observeDefaultBike()
    val callback = CallbackDispatcher(7, this)


    /**
     * Never throws to the caller: every failure ends as ErrorState(ex, 6) on updateState, and
     * updateNotification decides whether the daily full-power notification may fire.
     */
    fun launchUpdateBike(updateNotification: Boolean) {
        // This outer catch sees only exceptions thrown while launching; failures inside the
        // coroutine are handled by the inner catches.
        try {
            viewModelScope.launch(
                Dispatchers.IO
            ) {
                // A null state, or any state other than HMI or IOT, falls back to asking the
                // service for the default bike's update.
                when (bluetoothStatus.value) {
                    ConnectionState.HMI -> updateBikeSuspend(updateNotification, bikeConnectionManager.hmiManager)
                    ConnectionState.IOT -> updateBikeSuspend(updateNotification, bikeConnectionManager.iotManager)
                    else -> {
                        try {
                            // A missing default bike becomes an exception so that it reaches the
                            // catch below, and ErrorState is posted without any LoadingState
                            // before it.
                            val bike = bikeRepository.getCurrentBike() ?: throw NullPointerException(
                                "default bike is null"
                            )
                            updateState.postValue(LoadingState(null))
                            val updateBikeResult = bikeRepository.bikeService.getDefaultBikeUpdate()
                            bikeRepository.saveUpdateResult(updateBikeResult)
                            // Fires only when the caller asked for it and the checker accepts the
                            // reported power truncated to Int, for example 87.6 becomes 87; a null
                            // notifier callback is skipped.
                            if (updateNotification && dailyPromptChecker.isDailyFirstOpen(updateBikeResult.power.toInt())) {
                                val notifyFn = resourcesNotifier.onFullPowerNotification
                                notifyFn?.invoke(bike.name)
                            }
                            updateState.postValue(SuccessState(null))
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            updateState.postValue(ErrorState(ex, 6))
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            updateState.postValue(ErrorState(ex, 6))
        }
    }

    // Uploads the odometer and charge read from the connected device; the saved result is built locally
    private suspend fun updateBikeSuspend(updateNotification: Boolean, bikeConnection: BikeConnection) {
        try {
            val bike = bikeRepository.getCurrentBike() ?: throw NullPointerException("default bike is null")
            updateState.postValue(LoadingState(null))
            // A null reading from the device is uploaded as 0.0 rather than stopping the update.
            val odo = bikeConnection.readDistanceTraveled() ?: 0.0
            val battery = bikeConnection.readStateOfCharge()?.toDouble() ?: 0.0
            // Unix time in seconds, sent to the service as a Long and stored truncated to Int in
            // the saved result.
            val now = System.currentTimeMillis() / 1000
            val rawResult = bikeRepository.bikeService.updateMotorBatteryPower(bike.id.toString(), odo, battery, now)
            rawResult.id = bike.id
            val wrapped = UpdateBikeResult(bike.id, odo, battery, now.toInt())
            bikeRepository.saveUpdateResult(wrapped)
            if (updateNotification && dailyPromptChecker.isDailyFirstOpen(wrapped.power.toInt())) {
                resourcesNotifier.onFullPowerNotification?.invoke(bike.name)
            }
            updateState.postValue(SuccessState(null))
        } catch (ex: Exception) {
            ex.printStackTrace()
            updateState.postValue(ErrorState(ex, 6))
        }
    }


    fun observeBike(): LiveData<UpdateBikeResult?> {
        // The id is read once, so the returned LiveData keeps following that bike even if bikeId
        // changes.
        val bikeId = BikeIotSettings.instance.bikeId
        return bikeRepository.observeBike(bikeId)
    }

    /** Whether any bike is stored, under the name the ride tab observes. */
    val bikeListState: MutableLiveData<Boolean> get() = bikeListState2

    /** Starts the location updates that move the ride tab's map (posted on bikeStatus). */
    fun startTracking() {
        // postValue lets the listener update bikeStatus from whatever thread the provider calls it
        // on.
        systemLocationProvider.setLocationListener(object : LocationUpdateListener {
            override fun onLocationChanged(location: Location) {
                bikeStatus.postValue(location)
            }
        })
        systemLocationProvider.start()
    }

    fun stopTracking() {
        systemLocationProvider.stop()
    }

    /** Re-reads whether any bike is stored. */
    fun refreshData() {
        // Each call builds a new BikeListStateUpdater, and its answer arrives later through
        // bikeListState2, which bikeListState also exposes.
        viewModelScope.launch(Dispatchers.IO) {
            BikeListStateUpdater(this@BikeViewModel)()
        }
    }
}
