package weltetor

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.core.extractVersion
import app.repository.BikeRepository
import app.repository.MqttInfoRepository
import app.settings.BikeIotSettings
import com.litzmo.smartz.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import mqtt2.MqttConnection

class WelteTorViewModel(
    bikeRepository: BikeRepository,
    val bikeSharedPreferences: BikeIotSettings,
    val mqttInfoRepository: MqttInfoRepository,
    val mqttManager: MqttConnection,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    val defaultBike = bikeRepository.observeDefaultBike()

    // READY until the default bike's topic is known: the screen's texts read a state from the start.
    val mutableState = MutableLiveData(WelteTorState.READY)
    val state: LiveData<WelteTorState>
        get() = mutableState

    /**
     * UPDATING, UPDATE_TRACKING and READY all fall through to the "ready" strings, here and in
     * stateSubtitle.
     */
    val stateTitle = state.map {
        when (it) {
            WelteTorState.ELAPSED_TIME_CHECKING -> R.string.iot_update_elapsed_time_checking
            WelteTorState.BATTERY_CHECKING -> R.string.iot_update_battery_checking
            WelteTorState.LOW_BATTERY -> R.string.iot_update_low_battery
            WelteTorState.UPDATED -> R.string.iot_update_updated
            WelteTorState.ERROR -> R.string.iot_update_error
            else -> R.string.iot_update_ready
        }
    }

    val stateSubtitle = state.map {
        when (it) {
            WelteTorState.ELAPSED_TIME_CHECKING -> R.string.iot_update_elapsed_time_checking_description
            WelteTorState.BATTERY_CHECKING -> R.string.iot_update_battery_checking_description
            WelteTorState.LOW_BATTERY -> R.string.iot_update_low_battery_description
            WelteTorState.UPDATED -> R.string.iot_update_updated_description
            WelteTorState.ERROR -> R.string.iot_update_error_description
            else -> R.string.iot_update_ready_description
        }
    }

    /**
     * LOW_BATTERY counts as loading too, so the indicator stays up while its dialog is shown.
     */
    val stateLoading = state.map {
        it == WelteTorState.ELAPSED_TIME_CHECKING
                || it == WelteTorState.BATTERY_CHECKING
                || it == WelteTorState.LOW_BATTERY
                || it == WelteTorState.UPDATING
                || it == WelteTorState.UPDATE_TRACKING
    }

    val stateVisible = state.map { it != WelteTorState.READY }

    val mutableProgress = MutableLiveData(0)
    val progress: LiveData<Int>
        get() = mutableProgress

    /**
     * Progress from 0 to 10, including the initial 0, shows the checking text. 11..99 shows
     * updating, and only exactly 100 shows updated.
     */
    val progressText = progress.map {
        when (it) {
            in 11..99 -> R.string.iot_update_updating
            100 -> R.string.iot_update_updated
            else -> R.string.update_checking
        }
    }

    /**
     * Mirrors stateLoading, so progress is visible in the same states.
     */
    val progressVisible = stateLoading.map { it }

    val mutableFailureText = MutableLiveData(R.string.update_failed)
    val failureText: LiveData<Int>
        get() = mutableFailureText

    /**
     * Read once at construction; later changes to the preference are not reflected.
     */
    val savedValue = MutableLiveData(bikeSharedPreferences.iotFirmwareUpdateTargetVersion)
    val errorCause = MutableLiveData(R.string.iot_update_error_cause)

    var countDownTimer: CountDownTimer? = null
    val mutableStep = MutableLiveData(0)
    val step: LiveData<Int>
        get() = mutableStep

    // What the update screen's binding (UpdateProgressBinding) reads besides the above.
    /** The target version, for the "updated to the latest version" line. */
    val stepText get() = savedValue
    /** The seconds left before the screen closes, for the "finishing in" caption. */
    val failureCount get() = step
    /** The progress group shows while an update is checked or runs ... */
    val stateVisibleProgress get() = progressVisible
    /** ... and stays at 100 % once it is done. */
    val stateProgressVisible = state.map { it == WelteTorState.UPDATED }
    /** The "updated to the latest version" line shows only once the update is done. */
    val stateEnabled = state.map { it == WelteTorState.UPDATED }

    /** The state's icon: done, failed (an error or too low a battery), or still working. */
    fun stateIcon(): Int = when (state.value) {
        WelteTorState.UPDATED -> R.drawable.icon_check
        WelteTorState.ERROR, WelteTorState.LOW_BATTERY -> R.drawable.icon_iot_update_error
        else -> R.drawable.ic_loading
    }

    val mutableAction = MutableLiveData<Any>()
    val action: LiveData<Any>
        get() = mutableAction

    /**
     * Assigned by the default-bike handler before any state is posted; reading it earlier throws.
     */
    lateinit var topic: String

    init {
        // Any reply cancels the running timer and clears the stored update time to -1. It then
        // reports UPDATED only when the reply's extracted version equals the saved target version,
        // and ERROR otherwise. postValue makes this work from whichever thread delivers the reply.
        mqttManager.responseHandler = {
            countDownTimer?.cancel()
            bikeSharedPreferences.iotFirmwareUpdateTime = -1
            if (bikeSharedPreferences.iotFirmwareUpdateTargetVersion == it.iotFWVersion.extractVersion()) {
                mutableProgress.postValue(100)
                mutableFailureText.postValue(R.string.iot_update_updated)
                mutableState.postValue(WelteTorState.UPDATED)
            } else {
                mutableState.postValue(WelteTorState.ERROR)
            }
        }
    }
}
