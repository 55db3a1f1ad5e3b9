package app.bike.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import app.bike.protocol.StatusCommand as MotorInfo
import app.launcher2.LocationEnableHelper
import logging.AppLog
import app.misc.DailyPromptChecker
import app.misc.OrientationEvent
import app.misc.ResourcesNotifier
import app.model.DetailUiState
import app.model.LoadingState as ProgressState
import app.model.SuccessState
import app.model.ErrorState
import app.model.IoTRssi
import app.settings.BikeIotSettings
import api.BikeApi
import mqtt.MqttTopicUtils
import app.repository.BikeRepository
import app.repository.BikeSettingRepository
import app.repository.CyclingRepository
import app.repository.DeviceConfigRepository
import app.repository.EquipmentRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository
import app.scan.BikeConnectionManager
import app.ble.device.BikeConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mqtt2.MqttConnection
import veltelio.NormalizedVelteLio
import tw.com.prinevia.bikonnect2.data.Battery
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.EquipmentUpdateInfo
import tw.com.prinevia.bikonnect2.data.UpdateBikeResult
import java.util.Timer
import java.util.TimerTask

class BikeConnectViewModel(
    val bluetoothModel: BikeConnectionManager,
    private val locationEnableHelper: LocationEnableHelper,
    val bikeRepository: BikeRepository,
    val deviceConfigRepository: DeviceConfigRepository,
    val mqttInfoRepository: MqttInfoRepository,
    val mqttManager: MqttConnection,
    cyclingRecordRepository: CyclingRepository,
    val bikeIotInformationRepository: BikeSettingRepository,
    userRepository: UserRepository,
    private val notificationChecker: DailyPromptChecker,
    private val notificationManager: ResourcesNotifier,
    private val equipmentRepository: EquipmentRepository,
    application: Application
) :
    AndroidViewModel(application) {
    val userStateFlow = userRepository.userFlow.asLiveData()
    val cyclingRecordStateFlow = cyclingRecordRepository.statistics
    val bikeFlow = bikeRepository.observeDefaultBike()

    val bleStateFlow: MutableLiveData<Boolean> = bluetoothModel.connecting
    val bleConnectedFlow: MutableLiveData<Boolean> = bluetoothModel.connected
    val bleScanFlow: MutableLiveData<Any> = bluetoothModel.motorStatusView
    val iotBleStateFlow: MutableLiveData<Any> = bluetoothModel.speedStatusView

    /**
     * The idle value is SuccessState(null), which is not ProgressState, so isConnecting starts
     * false.
     */
    private val _bleConnectState = MutableStateFlow<DetailUiState<Any?>>(SuccessState(null))

    private val _iotConnectState = MutableStateFlow<DetailUiState<Any?>>(SuccessState(null))

    private val _hmiState = MutableLiveData<Boolean>()
    private val _lockState = MutableLiveData<Boolean>()
    private val _hmiMessage = MutableLiveData<Boolean>()
    private val _motorSpeed = MutableLiveData<Boolean>()
    private val _speedValue = MutableLiveData<Boolean>()
    private val _batteryValue = MutableLiveData<Boolean>()
    private val _serialValue = MutableLiveData<Boolean>()
    private val _tripValue = MutableLiveData<Boolean>()
    private val _odoValue = MutableLiveData<Boolean>()

    val hmiStateView: MutableLiveData<Boolean> = _hmiState
    val lockStateView: MutableLiveData<Boolean> = _lockState
    val hmiMessageView: MutableLiveData<Boolean> = _hmiMessage
    val motorSpeedView: MutableLiveData<Boolean> = _motorSpeed
    val speedValueView: MutableLiveData<Boolean> = _speedValue
    val batteryValueView: MutableLiveData<Boolean> = _batteryValue
    val serialValueView: MutableLiveData<Boolean> = _serialValue
    val tripValueView: MutableLiveData<Boolean> = _tripValue
    val odoValueView: MutableLiveData<Boolean> = _odoValue

    private val _startState = MutableStateFlow<DetailUiState<Any?>>(SuccessState(null))
    private val _loadStatus = MutableLiveData<Boolean>()
    private val _resumeState = MutableLiveData<OrientationEvent<Any>>()
    val loadStateView: MutableLiveData<Boolean> = _loadStatus
    val resumeStateView: MutableLiveData<OrientationEvent<Any>> = _resumeState

    val bleProgress = MutableLiveData<Boolean>()
    val bleMessage = MutableLiveData<Boolean>()
    val iotMessage = MutableLiveData<Boolean>()

    private val _bleToast = MutableLiveData<OrientationEvent<Any>>()
    private val _iotToast = MutableLiveData<OrientationEvent<Any>>()

    val bleToastView: MutableLiveData<OrientationEvent<Any>> = _bleToast
    val iotToastView: MutableLiveData<OrientationEvent<Any>> = _iotToast

    // True while any of the connection states is in progress
    val isConnecting: StateFlow<Boolean> = combine(
        _bleConnectState,
        _iotConnectState,
        _startState
    ) { bleState, iotState, startState ->
        bleState is ProgressState || iotState is ProgressState || startState is ProgressState
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    var connectRetryCount = -1
    var iotTimer: Timer? = null
    var bleTimer: Timer? = null
    var iotBleTimer: Timer? = null

    private var hmiUpdateInfo: EquipmentUpdateInfo? = null
    lateinit var eBikeComputerUpdateInfo: EquipmentUpdateInfo
    /** The IoT module's (WelteTor) firmware update, opened from the IoT update dialog. */
    lateinit var welteTorInfo: EquipmentUpdateInfo

    suspend fun fetchEquipmentUpdate() {
        val device = bluetoothModel.device
        var firmwareVersion = ""
        // checkUpdate reads firmwareVersion at the moment it is called, so a version that arrives
        // through the callback later is not sent.
        device.versionListener = { version -> firmwareVersion = version ?: "" }
        device.requestVersion()
        val hmiSerialNumber = bikeRepository.currentBike()?.hmi?.hmiSerialNumber
        // This is the only place that assigns the lateinit field, so reading it before this method
        // has run throws UninitializedPropertyAccessException. A null serial is sent as the text
        // "null", because that is what toString gives on a null value.
        eBikeComputerUpdateInfo = equipmentRepository.equipmentService.checkEquipmentVersion(
            hmiSerialNumber.toString(),
            "MCU",
            firmwareVersion
        )
        // hasUpdate is nullable, and null counts as no update.
        if (eBikeComputerUpdateInfo.hasUpdate == true) {
            _resumeState.postValue(OrientationEvent(Unit))
        }
    }

    suspend fun syncBikeStatus(bike: Bike) {
        // Battery and motor are filled in before the save so the stored bike includes them. Their
        // failures are swallowed, and the save still happens.
        updateBattery(bike)
        updateMotor(bike)
        bikeRepository.saveBike(bike)
    }

    suspend fun updateBatteryInfo() {
        val model = bluetoothModel
        try {
            // If there is no current bike, the NPE from !! is caught below and the whole refresh
            // is skipped.
            val bike = bikeRepository.currentBike()!!
            val batterySoc = model.device.readBatterySoc()
            val odo = model.device.readOdo()
            if (bike.battery != null) {
                // A missing SoC reading is stored as 0.0 rather than keeping the previous value.
                bike.battery!!.batterySoc = batterySoc?.toDouble() ?: 0.0
            } else {
                bike.battery = Battery(batterySoc?.toDouble() ?: 0.0, null)
            }
            bike.odo = odo ?: 0.0
            // Both !! hold because battery and its SoC were set just above. toInt truncates, so
            // 87.9 is uploaded as 87.
            uploadBikeStatus(bike.battery!!.batterySoc!!.toInt(), bike.odo)
            bikeRepository.saveBike(bike)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun updateBattery(bike: Bike) {
        // This only fills a missing battery and never replaces one already set. On failure it
        // stays null, so a later sync tries again.
        if (bike.battery != null) return
        runCatching {
            val batterySerial = bluetoothModel.device.readBatterySerialNumber(3000L)
            // Fall back to an empty serial when the device gives none or the lookup finds nothing
            batterySerial?.let { bikeRepository.api.getBike(bike.id.toString(), "Battery=$it") }
                ?: bikeRepository.api.getBike(bike.id.toString(), "Battery=")
        }.onSuccess {
            bike.battery = it.battery
        }.onFailure {
            it.printStackTrace()
        }
    }

    suspend fun updateMotor(bike: Bike) {
        // This only fills a missing motor. On failure it stays null, so a later sync retries.
        if (bike.motor != null) return
        runCatching {
            val motorSerial = bluetoothModel.device.readMotorInfo(MotorInfo.SERIAL_NUMBER, 3000L)
            // Fall back to an empty serial when the device gives none or the lookup finds nothing
            motorSerial?.let { bikeRepository.api.getBike(bike.id.toString(), "Motor=$it") }
                ?: bikeRepository.api.getBike(bike.id.toString(), "Motor=")
        }.onSuccess {
            bike.motor = it.motor
        }.onFailure {
            it.printStackTrace()
        }
    }

    fun connectBle(actionMode: ConnectionMode) {
        // This skips when a connect is already in progress here or in the manager, so taps cannot
        // start parallel connects. Bluetooth is checked before location, so at most one toast is
        // posted.
        if (_bleConnectState.value !is ProgressState) {
            val model = bluetoothModel
            if (model.connecting.value != true) {
                val logger = AppLog.logger
                logger.tag("ble")
                logger.d("bike connect")
                if (!model.isBluetoothEnabled()) {
                    _bleToast.postValue(OrientationEvent(Unit))
                    return
                }
                if (!locationEnableHelper.isEnabled) {
                    _iotToast.postValue(OrientationEvent(Unit))
                    return
                }
                viewModelScope.launch(Dispatchers.IO) {
                    HmiConnectLambda(actionMode)
                }
            }
        }
    }

    fun connectIotBle(actionMode: ConnectionMode) {
        if (_iotConnectState.value !is ProgressState) {
            val model = bluetoothModel
            // Unlike connectBike, this checks the connected flag, so it does nothing once the bike
            // is connected.
            if (model.connected.value != true) {
                val logger = AppLog.logger
                logger.tag("ble")
                logger.d("iot bike connect")
                if (!model.isBluetoothEnabled()) {
                    _bleToast.postValue(OrientationEvent(Unit))
                    return
                }
                if (!locationEnableHelper.isEnabled) {
                    _iotToast.postValue(OrientationEvent(Unit))
                    return
                }
                viewModelScope.launch(Dispatchers.IO) {
                    IotConnectLambda(actionMode)
                }
            }
        }
    }

    fun startIotBleTimer() {
        // Stopping first means a second start replaces the old timer instead of running two
        // pollers side by side.
        stopIotBleTimer()
        val logger = AppLog.logger
        logger.tag("iot ble timer")
        logger.d("create timer!!")
        iotBleTimer = Timer()
        // The first refresh runs after 15 s, then every 15 s on the Timer thread. The Timer keeps
        // firing until stopIotBleTimer is called.
        iotBleTimer!!.schedule(object : TimerTask() {
            override fun run() {
                viewModelScope.launch(Dispatchers.IO) {
                    updateBatteryInfo()
                }
            }
        }, 15000L, 15000L)
    }

    fun stopBleTimer() {
        val logger = AppLog.logger
        logger.tag("ble timer")
        logger.d("timer remove!!")
        // A cancelled java.util.Timer cannot schedule again, so the field is cleared and the next
        // start builds a new one.
        bleTimer?.cancel()
        bleTimer?.purge()
        bleTimer = null
    }

    fun stopIotBleTimer() {
        val logger = AppLog.logger
        logger.tag("iot ble  timer")
        logger.d("timer remove!!")
        iotBleTimer?.cancel()
        iotBleTimer?.purge()
        iotBleTimer = null
    }

    fun stopIotTimer() {
        val logger = AppLog.logger
        logger.tag("iot timer")
        logger.d("timer remove!!")
        iotTimer?.cancel()
        iotTimer?.purge()
        iotTimer = null
    }

    suspend fun uploadBikeStatus(batterySoc: Int?, odo: Double?) {
        val repository = bikeRepository
        // This is evaluated before the null checks and outside the try, so a missing bike throws
        // to the caller even when nothing would be uploaded.
        val bike = repository.currentBike()!!
        val bikeId = bike.id
        if (batterySoc == null) return
        val soc = batterySoc.toDouble()
        // The timestamp is in epoch seconds, so 1_700_000_123_456 ms becomes 1_700_000_123.
        val timestamp = System.currentTimeMillis() / 1000
        if (odo == null) return
        try {
            val result: UpdateBikeResult = repository.api.updateBike(bikeId.toString(), odo, soc, timestamp)
            // The result takes the local bike id before saving, so the stored result is keyed to
            // this bike.
            result.id = bikeId
            bikeRepository.saveUpdateResult(result)
            // The low-battery check uses the power returned by the server, truncated to Int.
            if (notificationChecker.isLowBattery(result.power.toInt())) {
                notificationManager.notifyLowBattery(bike.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The names the connect lambdas, fragments, bindings and timer tasks read these states by.
    val connectState get() = _bleConnectState
    val iotConnectState get() = _iotConnectState
    val iotStatusFlow get() = _startState
    @JvmField val errorState = _bleConnectState
    @JvmField val secondaryErrorState = _iotConnectState
    @JvmField val mqttErrorState = _startState

    /** True when the refreshed bike list has entries (see DeviceListEmptyLambda). */
    val hasBikeState = MutableLiveData<OrientationEvent<Boolean>>()
    val deviceListEmptyFlow get() = hasBikeState
    /** The user tab's IoT-service error dialog (UserFragmentObserver 3). */
    @JvmField val refreshEvent = MutableLiveData<OrientationEvent<Any>>()
    @JvmField val clearEvent = MutableLiveData<OrientationEvent<Any>>()
    /** Whether the user has bikes (SwitchObserver kind 3 updates the lock image only then). */
    val orientationLiveData get() = hasBikeState
    /** The bike's BLE link (SwitchObserver kind 3 shows the lock image while it is up). */
    val loggedInLiveData get() = bleConnectedFlow
    @JvmField val orientationResult = MutableLiveData<OrientationEvent<Boolean>>()
    val disableDefenseFlow = MutableLiveData<OrientationEvent<Unit>>()

    /** Clicks on the bike card's action button (BikeStateBinding). */
    val events = MutableLiveData<OrientationEvent<Unit>>()
    val iotConnectedFlow = MutableLiveData<OrientationEvent<Boolean>>()
    /** Whether the current bike's IoT module is bound (BikeClickListener 2): IotStateCheckLambda's flag. */
    @JvmField val orientationEvent = iotConnectedFlow
    val hmiConnectedFlow = MutableLiveData<OrientationEvent<Boolean>>()
    val iotVendorFlow = MutableLiveData<OrientationEvent<Boolean>>()
    @JvmField val bikeStatus = MutableLiveData<OrientationEvent<Int>>()
    @JvmField val rssiEvent = MutableLiveData<OrientationEvent<IoTRssi>>()
    @JvmField val versionEvent = MutableLiveData<OrientationEvent<String>>()
    val numOfIotLiveData get() = bikeStatus
    val iotRssiLiveData get() = rssiEvent
    val iotVersionLiveData get() = versionEvent

    // The names BikesFragment (the user tab's bike card) reads these states by.
    /** The HMI's BLE link (the manager's connecting flag, as connectBle reads it). */
    val bleStatusLiveData get() = bleStateFlow
    /** The IoT module's BLE link (the manager's connected flag, as connectIotBle reads it). */
    val mqttStatusLiveData get() = bleConnectedFlow
    val selectedBikeLiveData get() = bikeFlow
    /** Bluetooth off when a connect was asked for. */
    val showMessageEvent get() = bleToastView
    /** Location off when a connect was asked for. */
    val showErrorEvent get() = iotToastView
    /** The current bike has an IoT module (IotStateCheckLambda): starts or stops the MQTT tick. */
    val navigateToBikeEvent get() = iotConnectedFlow
    /** The current bike has an HMI: starts or stops the BLE tick. */
    val navigateToAddBikeEvent get() = hmiConnectedFlow
    /** The current bike's IoT module is reached over BLE: starts or stops the IoT BLE tick. */
    val requestBlePermissionEvent get() = iotVendorFlow
    /** The IoT device button (BikeClickListener 2): whether the IoT module is bound. */
    val requestLocationEvent get() = orientationResult
    /** The select-bike row (BikeClickListener 3): opens the select-bike screen. */
    val showLoadingEvent = MutableLiveData<OrientationEvent<Any>>()
    /** The card's action button (BikeStateBinding). */
    val hideLoadingEvent get() = events
    /** The diagnosis button (BikeClickListener 4). */
    val showDialogEvent get() = clearEvent
    /** The e-bike computer has a firmware update (fetchEquipmentUpdate). */
    val bikeLockedEvent get() = resumeStateView
    /** The HMI's and the IoT module's BLE signal (ScanTask: mode 0 the IoT module, else the HMI). */
    val pmStatusLiveData get() = bleScanFlow
    val pm2StatusLiveData get() = iotBleStateFlow
    /** The IoT module's battery, signal and version from its info reply. */
    val disconnectEvent get() = numOfIotLiveData
    val connectEvent get() = iotRssiLiveData
    val scanEvent get() = iotVersionLiveData
    /**
     * The IoT module has a firmware update (welteTorInfo); the IoT version check that posts it is
     * not in the first commit, so nothing posts it yet.
     */
    val bikeUnlockedEvent = MutableLiveData<OrientationEvent<Unit>>()
    /**
     * A true event reloads the bike list (DeviceListEmptyLambda); what posts it is not in the first
     * commit, so nothing posts it yet.
     */
    val powerLevelLiveData = MutableLiveData<OrientationEvent<Boolean>>()

    /** The bike readings the user tab fills in; an entry still null is filled by fillBatteryInfo. */
    val bikeInfoStates: Map<String, MutableLiveData<Boolean>> =
        mapOf("battery" to _batteryValue, "serial" to _serialValue, "odo" to _odoValue)

    /** Reloads the bikes, then checks the current bike's modules, which starts or stops its ticks. */
    suspend fun fetchBikeInfo() = DeviceListEmptyLambda().also { IotStateCheckLambda() }

    /** Reads the battery over BLE when connected, else takes [soc]; the refresh uploads it. */
    suspend fun fillBatteryInfo(soc: Int?) {
        val value = if (bluetoothModel.connecting.value == true) bluetoothModel.getHmiBattery() else soc
        _batteryValue.postValue(value != null)
        if (value != null) bikeRepository.currentBike()?.let { uploadBikeStatus(value, it.odo) }
    }

    fun hmiFindTimeoutCallback() = ResetAction(this, 0).invoke()

    fun connectButtonIotFindTimeoutCallback() = ResetAction(this, 1).invoke()

    /** The IoT link's connect result: success ends the progress, failure reports code 7. */
    fun handleConnectionResult(mode: ConnectionMode, success: Boolean) {
        iotConnectState.value = if (success) SuccessState(mode) else ErrorState(null, 7)
    }

    /** Starts the MQTT tick (MqttTimerLambda) on IO; force skips the five-minute freshness check. */
    fun launchMqttTimer(force: Boolean) {
        // The module's boot_heartbeat carries the same info as its get_info reply. The tick runs
        // while the card shows (the IoT update screen takes the heartbeat while it is open).
        mqttManager.responseHandler = ::showIotInfo
        viewModelScope.launch(Dispatchers.IO) { MqttTimerLambda(force) }
    }

    /** Clears the IoT defense settings on IO (DisableDefenseLambda) after the MQTT link drops. */
    fun launchDisableDefense(includeMqtt: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { DisableDefenseLambda(includeMqtt) }
    }

    /** Asks the IoT module for its info over the open MQTT session and ends the status progress. */
    suspend fun refreshIotStatus() {
        try {
            val info = mqttInfoRepository.getMqttInfo() ?: return
            val bike = bikeRepository.currentBike() ?: return
            val topic = MqttTopicUtils.getDefaultTopic(info, bike.id, bike.userId) ?: return
            mqttManager.getInfo(topic.first)?.let(::showIotInfo)
            BikeIotSettings.instance.ioTDefenseUpdateTime = System.currentTimeMillis() / 1000
            iotStatusFlow.value = SuccessState(null)
        } catch (e: Exception) {
            e.printStackTrace()
            iotStatusFlow.value = ErrorState(e, 6)
        }
    }

    /** The IoT module's info on the card: its battery, its signal (read by its iot_v scale) and its GPS fix. */
    fun showIotInfo(info: NormalizedVelteLio) {
        numOfIotLiveData.postValue(OrientationEvent(info.iotBattery))
        iotRssiLiveData.postValue(OrientationEvent(IoTRssi(info.iotVersion, info.rssi)))
        iotVersionLiveData.postValue(OrientationEvent(info.gpsValid))
    }

    /** Binds the module ("Battery=serial", "Motor=serial") to the bike; the bike comes back with it. */
    private suspend fun BikeApi.getBike(id: String, module: String): Bike = linkBike(id, module)
}

/** The names this view model calls the repository, BLE link and logger members by. */
private fun BikeRepository.currentBike() = getCurrentBike()
private val BikeRepository.api get() = bikeService
private fun BikeConnection.readBatterySoc() = readStateOfCharge()
private fun BikeConnection.readOdo() = readDistanceTraveled()
private fun BikeConnection.readBatterySerialNumber(timeoutMs: Long) = readSerialNumber(timeoutMs)
private fun BikeConnection.readMotorInfo(command: MotorInfo, timeoutMs: Long) = readDeviceString(command, timeoutMs)
private suspend fun BikeApi.updateBike(id: String, odo: Double, soc: Double, updatedAt: Long) =
    updateMotorBatteryPower(id, odo, soc, updatedAt)
private fun AppLog.tag(tag: String) = setTag(tag)
private fun AppLog.d(message: String) = logDebug(message)
