/*
 * Backs the settings screen: taps on setting rows become one-shot LiveData events, the auto-pause
 * switch is mirrored into stored preferences, and log-out, account deletion and the MQTT check run
 * as tasks in viewModelScope on the main dispatcher. The IoT version row starts MqttConnectTask.
 * The companion's connectMqtt either tears down a live client and resyncs its info, or configures
 * a fresh TLS connection whose result comes back through onMqttConnected. That callback reruns the
 * task or posts an error to mqttState. The init block sets the switch from preferences and
 * computes elapsedSeconds and isRecentlyStarted before any row is handled.
 */
package app.startup

import android.app.Application
import android.content.Context
import app.model.DetailUiState
import app.model.ErrorState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import client.ClientIdProvider
import app.misc.ContextResources
import app.misc.OrientationEvent
import app.misc.SessionHolder
import app.model.BikeSettingsModel
import app.model.PanelModel
import app.model.SwitchItem
import app.model.SwitchType
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository
import app.scan.BikeConnectionManager
import app.settings.BatterySettings
import app.settings.BikeIotSettings
import mqtt.MqttTopicUtils
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mqtt2.ConnectOptions
import mqtt2.MqttConnection
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import java.io.File
import java.io.FileInputStream

class SettingViewModel(
    val googleSignInManager: SessionHolder,
    val authenticationRepository:  AuthenticationRepository,
    val userRepository: UserRepository,
    val database:  BikonnectRoomDatabase,
    val bluetoothModel: BikeConnectionManager,
    val mqttInfoRepository: MqttInfoRepository,
    val mqttManager: MqttConnection,
    private val settingSharedPreference: BatterySettings,
    private val bikeSharedPreferences: BikeIotSettings,
    bikeRepository: BikeRepository,
    application: Application
) : AndroidViewModel(application), BikePresenter, SettingsModel, PanelModel {


    /**
     * Seconds since the stored IoT firmware update time. It is negative if that time lies ahead of
     * the clock, and only updateElapsedTime refreshes it.
     */
    var elapsedSeconds: Long = 0
        private set
    var isRecentlyStarted = false
        private set

    /**
     * The SwitchItem starts unchecked and is later changed in place by init and onSwitchChanged,
     * not replaced, so those changes reach no observer as a new value.
     */
    @JvmField
    val autoPauseState = MutableLiveData(SwitchItem(type = SwitchType.AUTO_PAUSE.apply { setTitleRes(
        R.string.setting_auto_pause) }, isChecked = false))

    val bikeInfo = bikeRepository.observeDefaultBike()

    val mutableIotVersionEvent = MutableLiveData<Boolean>()
    @JvmField
    val iotVersionEvent: LiveData<Boolean> = mutableIotVersionEvent
    /**
     * Each tap sets a fresh OrientationEvent, so a repeated tap on the same row emits again.
     */
    private val mutableBikeVersionEvent = MutableLiveData<OrientationEvent<Unit>>()
    val bikeVersionEvent: LiveData<OrientationEvent<Unit>> = mutableBikeVersionEvent
    val mutableBikeComputerVersionEvent = MutableLiveData<Boolean>()
    @JvmField
    val bikeComputerVersionEvent: LiveData<Boolean> = mutableBikeComputerVersionEvent
    private val mutableComputerVersionEvent = MutableLiveData<OrientationEvent<Unit>>()
    val computerVersionEvent: LiveData<OrientationEvent<Unit>> = mutableComputerVersionEvent
    private val mutableBatteryThresholdEvent = MutableLiveData<OrientationEvent<Unit>>()
    val batteryThresholdEvent: LiveData<OrientationEvent<Unit>> = mutableBatteryThresholdEvent
    private val mutableBatteryReminderEvent = MutableLiveData<OrientationEvent<Unit>>()
    val batteryReminderEvent: LiveData<OrientationEvent<Unit>> = mutableBatteryReminderEvent
    private val mutableNotificationEvent = MutableLiveData<OrientationEvent<Unit>>()
    val notificationEvent: LiveData<OrientationEvent<Unit>> = mutableNotificationEvent
    private val mutableBatteryTriggerTimeEvent = MutableLiveData<OrientationEvent<Unit>>()
    val batteryTriggerTimeEvent: LiveData<OrientationEvent<Unit>> = mutableBatteryTriggerTimeEvent
    private val mutableBikeSettingEvent  = MutableLiveData<OrientationEvent<Unit>>()
    val bikeSettingEvent: LiveData<OrientationEvent<Unit>> = mutableBikeSettingEvent
    private val mutableEBikeComputerEvent = MutableLiveData<OrientationEvent<Unit>>()
    val eBikeComputerEvent: LiveData<OrientationEvent<Unit>> = mutableEBikeComputerEvent

    /** Log-out and account-deletion progress (StartupTask, ShutdownTask). */
    val uiState = MutableLiveData<DetailUiState<Unit>>()
    /** The MQTT check behind the IoT version row (MqttConnectTask). */
    val mqttState = MutableLiveData<DetailUiState<Unit>>()
    /** The IoT firmware was updated moments ago and does not answer yet: the wait screen opens. */
    val pingRetryEvent = MutableLiveData<OrientationEvent<Unit>>()
    /** The IoT module answered its ping: the IoT version screen opens. */
    val pingDoneEvent = MutableLiveData<OrientationEvent<Unit>>()

    val context: Context
        get() = getApplication()

    fun deleteRecursively(file: File) = Companion.deleteRecursively(file)

    /** The stored MQTT info and user are read from Room, which refuses the main thread. */
    suspend fun connectMqtt() = withContext(Dispatchers.IO) { connectMqtt(this@SettingViewModel) }

    /** The connection MqttConnectTask started is up: the check runs again and pings the module. */
    fun onMqttConnected(connected: Boolean) {
        // The callback comes from ensureConnected. The failure path uses postValue, which LiveData
        // accepts from any thread.
        if (connected) {
            viewModelScope.launch(Dispatchers.Main) { MqttConnectTask(this@SettingViewModel).invoke() }
        } else {
            mqttState.postValue(ErrorState(RuntimeException("MQTT client is not connected to the server")))
        }
    }

    fun logout() {
        // The launched coroutine's own scope is handed to StartupTask.
        viewModelScope.launch(Dispatchers.Main) { StartupTask(this@SettingViewModel).invoke(this) }
    }

    fun deleteAccount() {
        viewModelScope.launch(Dispatchers.Main) { ShutdownTask(this@SettingViewModel).invoke() }
    }

    /**
     * updateElapsedTime runs here so isRecentlyStarted already holds a value when the first row
     * event arrives.
     */
    init {
        autoPauseState.value?.let {
            it.isChecked = settingSharedPreference.isAutoPauseEnable
        }

        updateElapsedTime()
    }

    override fun onSettingEvent(type: BikeSettingsModel) {
        when (type) {
            BikeSettingsModel.BATTERY_REMINDER -> mutableBatteryReminderEvent.setValue(OrientationEvent(Unit))
            BikeSettingsModel.NOTIFICATION_LANGUAGE -> mutableNotificationEvent.setValue(OrientationEvent(Unit))
            BikeSettingsModel.IOT_VERSION -> {
                // The MQTT check runs on the main dispatcher, since it sets LiveData values, and is
                // cancelled with the view model scope.
                viewModelScope.launch(Dispatchers.Main) {
                    MqttConnectTask(this@SettingViewModel).invoke()
                }
            }
            // Only a connecting value of exactly true picks the e-bike screen; false or a
            // not-yet-set null opens the computer version screen.
            BikeSettingsModel.E_BIKE_COMPUTER_VERSION -> {
                if (bluetoothModel.connecting.value == true) {
                    mutableEBikeComputerEvent.setValue(OrientationEvent(Unit))
                } else {
                    mutableComputerVersionEvent.setValue(OrientationEvent(Unit))
                }
            }
            else -> Unit
        }
    }

    override fun onSwitchChanged(checked: Boolean, state: SwitchItem) {
        when (state.type) {
            // Only the auto-pause switch is handled. Both the shown item and the stored preference
            // take the new value, so the screen and the next init agree.
            SwitchType.AUTO_PAUSE -> {
                state.isChecked = checked
                settingSharedPreference.isAutoPauseEnable = checked
            }
            else -> {}
        }
    }

    /**
     * Both sides are in seconds. With the update stored 300 s ago, elapsedSeconds is 300 and
     * isRecentlyStarted is true; at 600 s or more, or with a future time, it is false.
     */
    fun updateElapsedTime() {
        val currentTime = System.currentTimeMillis() / 1000
        elapsedSeconds = currentTime - bikeSharedPreferences.iotFirmwareUpdateTime
        isRecentlyStarted = elapsedSeconds in 0..599
    }

    companion object {
        /**
         * Nothing happens when no MQTT info is stored. A missing user throws at getUser()!!.
         */
        suspend fun connectMqtt(viewModel: SettingViewModel) {
            val mqttInfoRepository = viewModel.mqttInfoRepository
            mqttInfoRepository.getMqttInfo()?.let { mqttInfo ->
                val userId = viewModel.userRepository.getUser()!!.id
                val subscribeTopics = MqttTopicUtils.getSubscribeTopics(mqttInfo, userId)
                val client = viewModel.mqttManager
                // With a live client, each topic pair's first element goes to relogin before the
                // client is disconnected and reset and the info is synced again. This branch opens
                // no new connection and never calls onMqttConnected.
                if (client.isConnected) {
                    subscribeTopics.forEach { (unSubTopic, _) ->
                        client.relogin(unSubTopic)
                    }
                    client.disconnect()
                    client.reset()
                    mqttInfoRepository.syncMqttInfo()
                } else {
                    // The client is reset before the new configuration is set on it.
                    client.reset()
                    val clientId = ClientIdProvider.getClientId()
                    // The certificate is read from whatever path getDataFolder returns.
                    val certStream = FileInputStream(ContextResources.mInstance.getDataFolder())
                    val config = ConnectOptions().apply {
                        this.serverUri = "ssl://${mqttInfo.host}:${mqttInfo.port}"
                        // A null client id throws here, before any connection is attempted.
                        this.clientId = clientId!!
                        loadCertificate(certStream)
                        // Only the second element of each topic pair is subscribed. A non-clean
                        // session keeps those subscriptions with the broker across reconnects.
                        this.subscribeTopics = subscribeTopics.map { it.second }
                        this.isCleanSession = false
                    }
                    client.setConfig(config.build())
                    // The result arrives later through onMqttConnected, which either reruns
                    // MqttConnectTask or posts an ErrorState.
                    client.ensureConnected { connected -> viewModel.onMqttConnected(connected) }
                }
            }
        }

        // Deletes every file below the given one; directories themselves are kept
        fun deleteRecursively(file: File) {
            if (file.isDirectory) {
                // A null from listFiles, which happens on an I/O error, leaves that directory
                // untouched.
                file.listFiles()?.forEach { child ->
                    deleteRecursively(child)
                }
            } else {
                // The Boolean result of delete is ignored, so a file that cannot be deleted stays
                // without any error.
                file.delete()
            }
        }
    }
}
