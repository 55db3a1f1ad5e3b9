/*
 * Checks the battery-reminder and e-mail login view models as Koin resolves them inside
 * BikonnectApplication, with BackendStandIn answering their requests. For the thresholds sent to
 * the bike, it also uses a TlsBroker and an IotDevice started once for the whole class in the
 * companion object. Each test gets a fresh key store, a fresh backend and a stored push token.
 * tearDown stops Koin and drops the app's database singleton. register requests an e-mail code and
 * signs up with it. connect configures the app's MqttConnection and waits until it connects.
 * pumpUntil idles the main looper until a condition holds.
 */
package app.viewmodels

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.inputmethod.EditorInfo
import app.battery.reminder.BatteryReminderViewModel
import app.data.BackendStandIn
import app.misc.ContextResources
import app.model.BatteryType
import app.model.ErrorState
import app.model.SuccessState
import app.repository.AuthenticationRepository
import app.repository.RegisterUseCase
import app.settings.BatterySettings
import app.settings.FcmSettings
import blebike.FakeAndroidKeyStore
import client.ClientIdProvider
import com.litzmo.smartz.R
import iotdevice.IotDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mqtt.MqttTopicUtils
import mqtt2.ConnectOptions
import mqtt2.MqttConnection
import mqtt2.TlsBroker
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.MqttInfo
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity

/**
 * Rules of the battery-reminder and e-mail login view models, resolved through Koin as the app
 * builds them, against the backend stand-in (and, for the threshold sent to the bike, the MQTT
 * broker and the IoT module stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class ReminderAndLoginRulesTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        backend = BackendStandIn()
        // A stored push token, so the login asks Firebase for none.
        FcmSettings.instanceId.setValue(FcmSettings.instance, FcmSettings.properties[0], "token-1")
    }

    @After
    fun tearDown() {
        // Stops the Koin graph that the Application started, so the next test's Application can
        // start its own.
        stopKoin()
        // The app keeps its database for the process; the next test starts on a fresh phone.
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        backend.close()
    }

    /**
     * Fetches T from the running global Koin container; the reified type lets a call name only the
     * type.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun register(email: String) = runBlocking {
        // The code must be requested first, because register reads it back through
        // backend.lastCode(email).
        koin<RegisterUseCase>().registerService.requestRegisterEmail(mapOf("email" to email, "brand" to "0F"))
        // The result of this call is what register returns; the caller saves it as the
        // authentication.
        koin<RegisterUseCase>().register("Rider", email, "Secret1234", "Android", backend.lastCode(email), null)
    }

    @Test
    fun thresholdStepsSwitchTheReminderOnAndStateFollowsTheSavedSettings() {
        // The saved settings the state is compared against: BMS on at 25, IoT off.
        BatterySettings.bmsBatteryReminder = true
        BatterySettings.bmsBatteryReminderThreshold = 25
        BatterySettings.iotBatteryReminder = false
        val vm = koin<BatteryReminderViewModel>()
        val bms = vm.bmsBatteryReminderItem
        val iot = vm.iotBatteryReminderItem

        // Seek-bar progress 40 on the IoT slider (offset 20) is 60 %, and shows its switch on.
        vm.applyReminderAdjustment(40, iot)
        assertEquals(60, iot.threshold)
        // The view shows the IoT switch on after the slider moves, even though the saved IoT
        // setting is still off.
        assertEquals(true, vm.iotSwitch.value)
        // The IoT reminder is saved off: switching it on is the change.
        vm.onSwitchChanged(true, vm.iotSwitchItem)
        idle()
        // orientation turns true once the IoT state no longer matches what is saved.
        assertEquals(true, vm.iotState.value!!.orientation)

        // The BMS reminder is saved on at 25: moving it is a change, moving it back is none, and
        // switching it off is a change again.
        vm.applyReminderAdjustment(50, bms)
        idle()
        assertEquals(50, bms.threshold)
        assertEquals(true, vm.bmsState.value!!.orientation)
        vm.applyReminderAdjustment(25, bms)
        idle()
        // Back at 25, the saved value, so orientation is false again.
        assertEquals(false, vm.bmsState.value!!.orientation)
        vm.onSwitchChanged(false, vm.bmsSwitchItem)
        idle()
        assertEquals(false, vm.bmsSwitch.value)
        // With the switch off, the state differs from the saved "on", so orientation is true once
        // more.
        assertEquals(true, vm.bmsState.value!!.orientation)
    }

    @Test
    fun aSwitchedOffReminderIsSentToTheBikeWithThresholdZero() {
        // The returned authentication is saved, so the following calls are made as this user.
        val auth = register("iot@example.com")
        runBlocking { koin<AuthenticationRepository>().saveAuthentication(auth) }
        // The bike's code is "IT01" followed by the IotDevice's key.
        val bike: Bike = runBlocking { koin<app.repository.BikeRepository>().bikeService.registerBike("E-bike", "IT01${device.deviceKey}") }
        // An MqttInfo row naming the local broker and the device for this bike. It is written on
        // Dispatchers.IO, off the main thread.
        val info = MqttInfo(0, "127.0.0.1", broker.port.toString(), "", "", mutableListOf(MqttInfo.MqttDevice("iot", "0F", device.deviceKey, bike.id)))
        runBlocking(Dispatchers.IO) { koin<BikonnectRoomDatabase>().bikeDao().insertMqttInfo(info) }
        // koin() infers MqttConnection from connect's parameter type.
        connect(koin(), info, bike.userId)

        val vm = koin<BatteryReminderViewModel>()
        // The expected results trace as follows: the IoT slider at progress 20 plus its offset of
        // 20 sends 40, and the BMS switch turned off sends 0.
        vm.batteryType = BatteryType.BMS
        vm.bike = bike
        vm.onSwitchChanged(true, vm.iotSwitchItem)
        vm.applyReminderAdjustment(20, vm.iotBatteryReminderItem)
        vm.onSwitchChanged(false, vm.bmsSwitchItem)
        BatteryReminderViewModel.saveChargingPower(vm)
        // Waits for either outcome, so a failure ends the wait and is reported by the next
        // assertion instead of a timeout.
        pumpUntil { vm.result.value is SuccessState || vm.result.value is ErrorState }

        assertTrue(vm.result.value.toString(), vm.result.value is SuccessState)
        assertEquals(0, device.bmsThreshold)
        assertEquals(40, device.iotThreshold)
        // The switched-off BMS reminder is also saved locally.
        assertFalse(BatterySettings.bmsBatteryReminder)
    }

    @Test
    fun theGoKeyRefusesAMalformedEmailBeforeAnyRequestAndAWrongPasswordEndsInAnErrorState() {
        // The account must exist, so that the wrong password is turned away by the backend check
        // rather than by an unknown address.
        register("rider@example.com")
        // Network reported as Wi-Fi before the activity is built.
        network()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val vm = activity.viewModel
        vm.email = "rider.example.com"
        vm.password = "Secret1234"
        // Takes the same path as pressing Go on the keyboard.
        activity.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        assertEquals(true, vm.errorVisible.value)
        assertEquals(activity.getString(R.string.email_format_error), activity.binding.errorText.text.toString())
        // loginState stays null, so the malformed address was refused before any login started.
        assertNull(vm.loginState.value)

        vm.email = "rider@example.com"
        vm.password = "Wrong12345"
        activity.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        // This time the request reaches the backend, which answers with an error.
        pumpUntil { vm.loginState.value is ErrorState<*> }
        assertEquals(false, vm.errorVisible.value)
        // The backend's refusal arrives as BikonnectException.Api; its first code is compared.
        assertEquals("E0102", ((vm.loginState.value as ErrorState<*>).exception as BikonnectException.Api).firstCode)
        // A failed login clears both check flags and keeps no user.
        assertEquals(false, vm.progressVisible.value)
        assertEquals(false, vm.buttonEnabled.value)
        // getUser runs on Dispatchers.IO, off the main thread.
        assertNull(runBlocking(Dispatchers.IO) { vm.userRepository.getUser() })
    }

    /**
     * Marks the active network as Wi-Fi, the same way AppStart.launch does.
     */
    private fun network() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    /** Connects the app's MqttConnection to the broker as its connect blocks do. */
    private fun connect(connection: MqttConnection, info: MqttInfo, userId: Int) {
        network()
        // The broker's client certificate is copied to the path getDataFolder returns, and
        // loadCertificate then reads the certificate back from that path.
        broker.clientP12.copyTo(ContextResources.mInstance.getDataFolder(), overwrite = true)
        connection.setConfig(ConnectOptions().apply {
            host = "ssl://${info.host}:${info.port}"
            // getClientId must return a value here; the !! fails the test if it is null.
            clientId = ClientIdProvider.getClientId()!!
            loadCertificate(ContextResources.mInstance.getDataFolder().inputStream())
            // getSubscribeTopics yields pairs, and only the second element of each pair is
            // subscribed to.
            subscribeTopics = MqttTopicUtils.getSubscribeTopics(info, userId).map { it.second }
        }.build())
        // Stays null until ensureConnected reports, whether it succeeded or failed; once reported,
        // it must be true.
        var connected: Boolean? = null
        connection.ensureConnected { connected = it }
        pumpUntil { connected != null }
        assertTrue(connected!!)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (the MQTT client's callbacks, posted values) while the IO work goes on. */
    private fun pumpUntil(done: () -> Boolean) {
        // A 30 s deadline. After done holds, one more idle delivers whatever was posted in the
        // last round.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    companion object {
        /**
         * Created when the class is first loaded and shared by every test; stopMqtt stops them
         * once, after the last test has run.
         */
        private val broker = TlsBroker().start()
        private val device = IotDevice(broker.uri, IotDevice.socketFactory(broker.clientP12, ""), "0F", "K8").start()

        @JvmStatic
        @AfterClass
        fun stopMqtt() {
            device.stop()
            broker.stop()
        }
    }
}
