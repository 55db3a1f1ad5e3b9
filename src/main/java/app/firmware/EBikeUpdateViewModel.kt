/*
 * Holds the LiveData state behind the e-bike computer firmware update screen.
 * connectionStateSource carries the FirmwareUpdateState, and the Boolean, icon and text fields are
 * derived from it through map, so writers only need to set the state. progressSource is filled in
 * phases: the two listeners installed in init cover download (0–11) and upload (11–95), and the
 * verification timer writes 96–99.
 */
package app.firmware

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.misc.OrientationEvent
import app.modules.ModuleLambda as StateMapper
import com.litzmo.smartz.R
import app.scan.BikeConnectionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.repository.BikeRepository
import app.repository.DeviceConfigRepository
import app.repository.EquipmentRepository
import app.ble.device.BikeConnection

class EBikeUpdateViewModel constructor(
    val equipmentRepository: EquipmentRepository,
    val bluetoothModel: BikeConnectionManager,
    val bikeRepository: BikeRepository,
    val deviceConfigRepository: DeviceConfigRepository
) : ViewModel() {

    /**
     * Holds the timer for the current phase. Each phase in the update callback replaces it, and
     * timeout or a failed connect cancels it through this reference.
     */
    var countDownTimer: CountDownTimer? = null

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val connectionStateSource = MutableLiveData<FirmwareUpdateState>()
    /**
     * The public name and its Source field are the same instance, so a write to either reaches
     * every observer.
     */
    val connectionState = connectionStateSource

    val statusText = connectionState.map(StateMapper(29))

    val isVerifying = connectionState.map { state -> state == FirmwareUpdateState.VERIFYING }

    val isUpdated = connectionState.map { state -> state == FirmwareUpdateState.UPDATED }

    val isError = connectionState.map { state -> state == FirmwareUpdateState.ERROR }

    /** 更新進度 */
    val progressSource = MutableLiveData(0)
    val progress = progressSource

    /**
     * The bands match the progress writers: 0–10 is download, 11–95 is upload, 96–99 is
     * verification ticks and 100 is done. For example, 53 shows the updating text.
     */
    val progressText = progress. map { progress -> when (progress) {
        100 -> R.string.e_bike_computer_update_updated
        in 96..99 -> R.string.e_bike_computer_update_restarting
        in 11..95 -> R.string.e_bike_computer_update_updating
        else -> R.string.update_checking
    } }

    val resultIcon = isUpdated.map { state -> when (state) {
        true -> R.drawable.icon_check
        else -> R.drawable.icon_error
    } }

    val resultText = isUpdated.map { state -> when (state) {
        true -> R.string.e_bike_computer_update_updated
        else -> R.string.update_failed
    } }

    /**
     * Holds the literal text "null" until the VERIFYING step stores the target version.
     */
    val targetVersionSource = MutableLiveData("null")
    val targetVersion = targetVersionSource

    /** 錯誤訊息 */
    val errorMessage = MutableLiveData(R.string.unknown_error)

    val stepSource = MutableLiveData(0)
    val step = stepSource

    val closeRequestSource = MutableLiveData<OrientationEvent<Any?>>()
    val closeRequest = closeRequestSource

    val updateManager: BikeConnection = bluetoothModel.hmiManager

    init {
        // Download progress from 0 to 100 is scaled onto 0–11 with integer division, so 50 gives
        // 550 / 100 = 5.
        equipmentRepository.delegate = { delta ->
            progressSource.postValue(11 * delta / 100)
        }
        // Upload progress is scaled onto 11–95, so 50 gives 11 + 42 = 53 and 100 gives 95.
        // postValue keeps these writes valid from any thread.
        updateManager.progressListener = { delta ->
            progressSource.postValue(11 + 84 * delta / 100)
        }
    }
}
