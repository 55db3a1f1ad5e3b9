/*
 * Holds the two-row diagnosis list (battery, then motor) and the events a diagnosis screen
 * observes, and starts a diagnosis run. switchToDiagnosisMode resets the rows to CHECKING and
 * launches BatteryUpdateLambda on the IO dispatcher. Later steps report back through updateItem,
 * diagnosisStatus, uploadBattery and uploadController. The two upload methods store a module's
 * readings in the bike repository under one timestamp and then send them to the modules service.
 * String lookups go through the injected StringResolver.
 */
package diagnosis

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.diagnosis.DiagnosisItemFactory
import app.misc.DailyPromptChecker
import app.misc.OrientationEvent
import app.misc.ResourcesNotifier
import app.misc.StringResolver
import app.model.DiagnosisItem
import app.model.DiagnosisStatusType
import app.repository.BikeRepository
import app.scan.BikeConnectionManager
import app.settings.BikeIotSettings
import app.vehicle.status.Battery2
import app.vehicle.status.Controller2

import com.litzmo.smartz.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AppLog

import tw.com.prinevia.bikonnect2.data.diagnosis.Battery
import tw.com.prinevia.bikonnect2.data.diagnosis.Controller
import tw.com.prinevia.bikonnect2.data.diagnosis.Info

internal class DiagnosisViewModel(
    @JvmField internal val bluetoothModel: BikeConnectionManager,
    private val resourcesUtils: StringResolver,
    internal val diagnosisItemFactory: DiagnosisItemFactory,
    internal val bikeRepository: BikeRepository,
    internal val notificationChecker: DailyPromptChecker,
    internal val notificationManager: ResourcesNotifier,
    application: Application
) : AndroidViewModel(application), StringResolver {
    /**
     * Internal writable handle; callers outside the module only see the read-only status view
     * below.
     */
    @JvmField internal val mutableStatus = MutableLiveData<OrientationEvent<Any?>>()
    val status: LiveData<OrientationEvent<Any?>> = mutableStatus

    private val _items = MutableLiveData<List<DiagnosisItem>>()
    val items: LiveData<List<DiagnosisItem>> = _items

    private val _switchFailed = MutableLiveData<OrientationEvent<Unit>>()
    val switchFailed: LiveData<OrientationEvent<Unit>> = _switchFailed

    private val _error = MutableLiveData<OrientationEvent<Any?>>()
    val error: LiveData<OrientationEvent<Any?>> = _error
    /** The error event as the diagnosis layout posts to it (its retry button). */
    @JvmField internal val mutableError = _error

    /**
     * Set directly from switchToDiagnosisMode, so that write must happen on the main thread.
     */
    internal val _diagnosing = MutableLiveData<Boolean>()
    val diagnosing: LiveData<Boolean> = _diagnosing

    val bike = bikeRepository.observeDefaultBike()
    /**
     * Bit flags for failed checks, reset to 0 with each new item list. MotorDiagnosisCoroutine
     * sets bit 2, and any nonzero value marks the saved bike's diagnostic status as -1.
     */
    internal var diagnosisStatus = 0

    /**
     * Posts the initial CHECKING rows so the list has content before any diagnosis runs.
     */
    init {
        loadDiagnosisItems()
    }

    override fun getString2(@StringRes resId: Int, vararg formatArg: Any): String {
        return resourcesUtils.getString2(resId, *formatArg)
    }

    /**
     * Copies the current list and replaces one row: index 0 is battery and 1 is motor, following
     * loadDiagnosisItems. It does nothing if no list has been set yet, and an index outside 0..1
     * throws. postValue lets background coroutines call it.
     */
    internal fun updateItem(newItem: DiagnosisItem, index: Int) {
        val newItems = _items.value?.toMutableList() ?: return
        newItems.set(index, newItem)
        _items.postValue(newItems)
    }

    /**
     * Both the repository record and the module upload use the same timestamp.
     */
    internal suspend fun uploadBattery(batteryData: Battery2, timestamp: Long) {
        val bikeId = BikeIotSettings.instance.getBikeId()
        val info =
            batteryData.info.run { Info(serialNumber, hardware, firmware) }
        val battery = batteryData.status.run {
            val chargePercentage = stateOfCharge
            val healthPercentage = stateOfHealth
            val dischargeCurrent1 = dischargeCurrent
            val chargeCycles = cycleCount
            val maxTemperature = highestTemperature
            val minTemperature = lowestTemperature
            val voltage = totalVoltage
            Battery(
                info, Battery.Status(
                    chargePercentage,
                    healthPercentage,
                    dischargeCurrent1,
                    chargeCycles,
                    maxTemperature,
                    minTemperature,
                    voltage
                )
            )
        }
        bikeRepository.updateDiagnosis(bikeId, timestamp, battery = battery)
        // Averages the two temperatures only when both are present, for example 30 and 20 give
        // 25.0. If either is missing the result is null, which is sent as 0.0 below.
        val temperature = listOfNotNull(
            battery.status.highestTemperature, battery.status.lowestTemperature
        ).let {
            if (it.size == 2) {
                it.average()
            } else {
                null
            }
        }
        // The service takes non-null values, so a missing text field becomes an empty string and a
        // missing number becomes zero.
        bikeRepository.bikeModulesService.updateBatteryModule(
            bike = BikeIotSettings.instance.getBikeId().toString(),
            serialNumber = battery.info.serialNumber.orEmpty(),
            hardwareVersion = battery.info.hardware.orEmpty(),
            firmwareVersion = battery.info.firmware.orEmpty(),
            power = battery.status.stateOfCharge ?: 0,
            temperature = temperature ?: 0.0,
            voltage = battery.status.totalVoltage ?: 0.0,
            currentLevel = battery.status.dischargeCurrent ?: 0.0,
            totalChargeCycles = battery.status.cycleCount ?: 0,
            health = battery.status.stateOfHealth ?: 0,
            diagnosticTime = timestamp
        )
    }

    /**
     * Same two-step flow as uploadBattery: the repository first, then the modules service. It
     * carries only the controller temperature, converted to Double, and the distance.
     */
    internal suspend fun uploadController(controllerData: Controller2, timestamp: Long) {
        val bikeId = BikeIotSettings.instance.getBikeId()

        val controller = controllerData.run {
            val info = info.run {
                Info(serialNumber, hardware, firmware)
            }
            val status = status.run {
                Controller.Status(
                    temperature = temperature, distanceTraveled = distanceTraveled
                )
            }
            Controller(info, status)
        }

        bikeRepository.updateDiagnosis(bikeId, timestamp, controller = controller)

        bikeRepository.bikeModulesService.updateMotorModule(
            bike = BikeIotSettings.instance.getBikeId().toString(),
            serialNumber = controller.info.serialNumber.orEmpty(),
            hardwareVersion = controller.info.hardware.orEmpty(),
            firmwareVersion = controller.info.firmware.orEmpty(),
            temperature = controller.status.temperature?.toDouble() ?: 0.0,
            distance = controller.status.distanceTraveled ?: 0.0,
            diagnosticTime = timestamp
        )
    }

    /**
     * The order of this list fixes the row indexes that updateItem callers pass. Resetting
     * diagnosisStatus here clears flags from an earlier run.
     */
    private fun loadDiagnosisItems() {
        val newItems = listOf(
            DiagnosisItem(
                R.drawable.icon_ride_page_battery,
                getString2(R.string.diagnosis_battery),
                DiagnosisStatusType.CHECKING
            ), DiagnosisItem(R.drawable.icon_motor, getString2(R.string.diagnosis_motor), DiagnosisStatusType.CHECKING)
        ).toMutableList()
        diagnosisStatus = 0
        _items.postValue(newItems)
    }

    fun switchToDiagnosisMode() {
        _diagnosing.value = true
        loadDiagnosisItems()
        // Read once before launching, so a change to the connection state during the run does not
        // change which path the lambda is told to use.
        val connecting = bluetoothModel.connecting.value ?: false

        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                // Seconds since the epoch, for example 1,700,000,000,999 ms becomes 1,700,000,000,
                // shared by every upload of this run.
                val timestamp = System.currentTimeMillis() / 1000

                viewModelScope.launch(Dispatchers.IO) {
                    BatteryUpdateLambda(timestamp, this@DiagnosisViewModel, !connecting).invoke()
                }
            }.onFailure {
                // Posts a one-shot event so observers can report that the switch failed.
                AppLog.logError("switchToDiagnosisMode fail")
                _switchFailed.postValue(OrientationEvent(Unit))
            }
        }
    }
}
