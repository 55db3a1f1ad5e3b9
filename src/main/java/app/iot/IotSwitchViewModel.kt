/*
 * Switches the bike's defense mode on or off, either over Bluetooth or through an MQTT broker, and
 * also keeps state for the IoT location screen. connectMqtt picks the route. When Bluetooth is
 * connected it calls syncDefenseState. Otherwise it refreshes the broker details, connects if
 * needed and calls sendDefenseCommand. Both routes write the outcome into the repository's defense
 * setting. On failure they post an ErrorState carrying IoTSwitchDefenseTimeoutException with the
 * requested state to errorEvent, and most of them also call resetConnection.
 */
package app.iot

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ble.device.CrashDetectionResult
import app.bike.protocol.ConfigCommand
import app.bike.protocol.PowerMode
import app.scan.BikeConnectionManager
import client.ClientIdProvider
import mqtt2.ResponseParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.location.SystemLocationProvider as NativeLocationProvider
import logging.AppLog
import mqtt2.ConnectOptions
import mqtt2.MqttConnection
import no.nordicsemi.android.ble.data.MutableData as PacketBuilder
import app.repository.BikeSettingRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository
import app.misc.ContextResources
import app.settings.BikeIotSettings
import app.model.ErrorState
import app.model.DetailUiState
import app.misc.OrientationEvent
import tw.com.prinevia.bikonnect2.data.BikeIotInformation
import mqtt.MqttTopicUtils
import tw.com.prinevia.bikonnect2.data.mqtt.RxResponse
import tw.com.prinevia.bikonnect2.data.mqtt.TxDefense
import tw.com.prinevia.bikonnect2.utils.IoTSwitchDefenseTimeoutException
import java.io.IOException
import java.util.Timer
import tracking.LocationUpdateListener
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

/**
 * Only two things are taken from bluetoothModel: its connected LiveData and its iotManager, both
 * read once at construction.
 */
class IotSwitchViewModel(
    private val bikeIotInformationRepository: BikeSettingRepository,
    private val userRepository: UserRepository,
    private val mqttInfoRepository: MqttInfoRepository,
    private val mqttManager: MqttConnection,
    private val nativeLocationProvider: NativeLocationProvider,
    bluetoothModel: BikeConnectionManager,
    application: Application
) : AndroidViewModel(application) {

    /**
     * A value of true sends connectMqtt down the Bluetooth route; resetConnection acts only when
     * this is exactly false, so a null value leaves MQTT alone.
     */
    val bluetoothConnected = bluetoothModel.connected
    private val defenseDevice = bluetoothModel.iotManager
    val loadingState = MutableLiveData<Boolean>()
    val bikeIotRepository get() = bikeIotInformationRepository
    /** The bike's last positions, as LoadHoursLambda loaded them. */
    val iotInformation = MutableLiveData<BikeIotInformation>()

    /**
     * Written by trackCallback whenever the provider reports a fix; it stays null until the first
     * one arrives.
     */
    var lastLocation: Location? = null

    // The IoT location screen's names for this model (it imports it as IoTLocationViewModel).
    /** The 60 s refresh timer; created on first use and cancelled by the screen. */
    val timer = lazy { Timer() }
    /** The phone's own GPS; the screen attaches trackCallback and starts and stops it. */
    val tracker get() = nativeLocationProvider
    val trackCallback = object : LocationUpdateListener {
        override fun onLocationChanged(location: Location) {
            lastLocation = location
        }
    }
    /**
     * These are getters rather than initializers because bikeSettingStore, errorEvent and
     * timeoutState are declared further down, and an initializer here would read them before they
     * are set; each alias returns the same LiveData object as the field it names.
     */
    val positionLiveData get() = bikeSettingStore
    val interlayerLiveData get() = errorEvent
    val encodeLiveData get() = timeoutState
    val locationLiveData get() = iotInformation
    /** Opens the full-screen map. */
    val addrLiveData = MutableLiveData<OrientationEvent<Unit>>()
    /** Closes the full-screen map (back while it is shown). */
    val backEvent = MutableLiveData<OrientationEvent<Unit>>()
    val searchdevTaskLiveData = MutableLiveData<String?>()
    /**
     * The bike id is read once when the model is built and later passed to getDefaultTopic, so a
     * bike chosen afterwards is not picked up by this instance.
     */
    val qos = BikeIotSettings.instance.getBikeId()

    val resultState = MutableLiveData<Boolean>()

    /**
     * IoT switch status
     */
    val bikeSettingStore = bikeIotInformationRepository.observeSetting()

    val mqttStatusState = MutableLiveData<Boolean>()

    /**
     * True only when MQTT reported connected and Bluetooth is not connected; a null MQTT status
     * counts as not connected.
     */
    private val mqttStatus = mqttStatusState.map { connected ->
        connected == true && bluetoothConnected.value != true
    }
    /**
     * Reacts only to an explicit false, so a null emission does not trigger a reset.
     */
    private val mqttObserver = Observer<Boolean> { connected ->
        if (connected == false) {
            resetConnection()
        }
    }

    /**
     * Runs on the IO dispatcher. Any exception from disconnect is swallowed by runCatching, and
     * false is still posted afterwards.
     */
    fun resetConnection() {
        viewModelScope.launch(Dispatchers.IO) {
            if (bluetoothConnected.value == false) {
                kotlin.runCatching {
                    mqttManager.disconnect()
                }
                mqttStatusState.postValue(false)
            }
        }
    }

    /**
     * Filled with postValue, so it can be set from the IO threads that run the MQTT and Bluetooth
     * work.
     */
    val errorEvent = MutableLiveData<DetailUiState<Any>>()
    val timeoutState = MutableLiveData<OrientationEvent<Boolean>>()

    val lazyDefault = lazy {
        kotlinx.coroutines.CancellationException("")
    }

    @Throws(
        IOException::class, KeyManagementException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, CertificateException::class
    )
    /**
     * Returns true or false when the bike's resulting state is known, and null after an error has
     * been posted. Calls outside the try blocks, such as userFlow and setConfig, are not caught
     * here, so their exceptions reach the caller.
     */
    suspend fun connectMqtt(user: Boolean): Boolean? {
        if (bluetoothConnected.value == true) {
            try {
                return syncDefenseState(user)
            } catch (ex: Exception) {
                ex.printStackTrace()
                resetConnection()
                errorEvent.postValue(ErrorState(IoTSwitchDefenseTimeoutException(user)))
                return null
            }
        }
        // syncMqttInfo runs before getMqttInfo reads the stored broker details; when those details
        // are missing, the request ends with an error.
        val bikeIotInfo = mqttInfoRepository.also { it.syncMqttInfo() }.getMqttInfo() ?: kotlin.run {
            errorEvent.postValue(ErrorState(IoTSwitchDefenseTimeoutException(user)))
            return null
        }

        // first suspends until userFlow emits, and a null user throws NullPointerException out of
        // this method.
        val userid = userRepository.userFlow.first()!!.id
        // The first element of the pair is the topic that sendDefenseCommand publishes to.
        val topicPair = MqttTopicUtils.getDefaultTopic(bikeIotInfo, qos, userid) ?: kotlin.run {
            errorEvent.postValue(ErrorState(IoTSwitchDefenseTimeoutException(user)))
            return null
        }
        // A new configuration is built only while disconnected; an existing connection is reused
        // with the options it already has.
        if (!mqttManager.isConnected()) {
            mqttManager.disconnect()
            mqttManager.setConfig(
                ConnectOptions().apply {
                    this.host = "ssl://${bikeIotInfo.host}:${bikeIotInfo.port}"
                    this.clientId = ClientIdProvider.getClientId()!!
                    this.certificateStream = ContextResources.mInstance.getDataFolder().inputStream()
                    // Only the second element of each subscribe pair is kept as a topic string.
                    subscribeTopics = MqttTopicUtils.getSubscribeTopics(bikeIotInfo, userid).map { it.second }
                    // Under MQTT, a non-clean session asks the broker to keep subscriptions and
                    // queued messages across reconnects for this client id.
                    cleanSession = false
                }.build()
            )
            // The link comes up (or fails) after connect returns: its result is awaited before
            // publishing.
            val connected = kotlinx.coroutines.CompletableDeferred<Boolean>()
            // The callback is the only thing that completes the deferred, so the await below
            // suspends until ensureConnected reports a result.
            mqttManager.ensureConnected { connected.complete(it) }
            if (connected.await()) {
                AppLog.logger.tag("Mqtt Status")
                AppLog.logger.log("connected")
                try {
                    return sendDefenseCommand(topicPair.first, user)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    resetConnection()
                    errorEvent.postValue(ErrorState(IoTSwitchDefenseTimeoutException(user)))
                    return null
                }
            } else {
                AppLog.logger.tag("Mqtt Status")
                AppLog.logger.log("is disconnected")
                // The reset runs in the background while the error is posted at once.
                viewModelScope.launch(Dispatchers.IO) {
                    resetConnection()
                }
                errorEvent.postValue(ErrorState(IoTSwitchDefenseTimeoutException(user)))
                return null
            }
        } else {
            try {
                return sendDefenseCommand(topicPair.first, user)
            } catch (ex: Exception) {
                ex.printStackTrace()
                resetConnection()
                errorEvent.postValue(ErrorState(IoTSwitchDefenseTimeoutException(user)))
                return null
            }
        }
    }

    /**
     * Bluetooth route: it issues queryDefenseState with 1 or 0 for the requested state, then reads
     * the device's current mode back and compares the two.
     */
    suspend fun syncDefenseState(user: Boolean): Boolean {
        if (user) {
            defenseDevice.queryDefenseState(1)
        } else {
            defenseDevice.queryDefenseState(0)
        }
        val modeCode = ConfigCommand.MODE.id
        // A five-byte request: bytes 0 to 2 are fixed, byte 3 carries the MODE config id, and
        // setValue writes 255 at offset 4.
        val packet = PacketBuilder(ByteArray(5))
        packet.setByte(128, 0)
        packet.setByte(16, 1)
        packet.setByte(128, 2)
        packet.setByte(modeCode.toInt(), 3)
        packet.setValue(255, 17, 4)
        // A failure while sending or awaiting the reply propagates to connectMqtt's catch, which
        // posts the error.
        val response = defenseDevice.sendEncrypted(packet)
            .await(CrashDetectionResult(app.ble.device.ResponseParser(defenseDevice, 1)))
        val mode = response.get() == PowerMode.DEFENSE //自动查询并获取安防模式
        val setting = bikeIotInformationRepository.loadSetting()
        setting.defense.isIoTOpen = true
        setting.defense.notifyMoving = mode
        // notifyMoving records the mode the device actually reported, not the one that was
        // requested.
        bikeIotInformationRepository.saveSetting(setting)
        // For example, requesting true while the device reports a non-defense mode returns false.
        return user == mode
    }

    suspend fun sendDefenseCommand(mqttTopic: String, flag: Boolean): Boolean? {
        // Whole seconds since the epoch, used both in the request id "app-<seconds>" and as the
        // timestamp string.
        val time = System.currentTimeMillis() / 1000
        val command = TxDefense("set_defense", "req", "app-$time", time.toString(), if (flag) "1" else "0")
        val request = mqttManager.publish(mqttTopic, command)
        // The verifier must be attached before dispatch so that replies can be matched to this
        // command.
        request.verify = ResponseParser(command, 1)
        request.dispatch()
        val response = request.awaitResponse() as RxResponse?
        val result = response?.let { it.resultCode == "0" }
        // A missing reply already resets and posts the error here, and it returns null without
        // throwing, so connectMqtt does not post a second error.
        if (result == null) {
            resetConnection()
            errorEvent.postValue(ErrorState(IoTSwitchDefenseTimeoutException(flag)))
            return null
        }

        val setting = bikeIotInformationRepository.loadSetting()
        setting.defense.isIoTOpen = true
        // A rejected command, meaning any resultCode other than "0", stores false even when flag
        // was true.
        setting.defense.notifyMoving = if (result) flag else false
        bikeIotInformationRepository.saveSetting(setting)
        return result
    }

}
