/*
 * Runs the app's IoT screens end to end against a TLS MQTT broker shared by the whole class, with
 * two IotDevice modules connected to it and a BackendStandIn pointed at the broker's host, port
 * and client certificate. setUp signs up an account, syncs its profile, registers one bike per
 * module and starts each module reporting to the backend. tearDown takes this down in order, from
 * the home activity to the backend. Tests open the home pager, then move between screens with
 * next, which takes the intent the previous screen started, checks its class and builds that
 * activity, by default pausing and stopping the home as a phone would.
 */
package app.iot

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.data.BackendStandIn
import app.repository.BikeRepository
import app.repository.UserRepository
import app.start.AppStart
import blebike.FakeAndroidKeyStore
import com.litzmo.smartz.R
import iotdevice.IotDevice
import kotlinx.coroutines.runBlocking
import mqtt2.MqttConnection
import mqtt2.TlsBroker
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.iotversion.IotVersionActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.BatteryReminderActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.ReminderActivity
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity
import tw.com.prinevia.bikonnect2.ui.weltetor.WelteTorActivity
import java.time.Duration

/**
 * The IoT module's jobs (26-29) from the app's start, signed in with two bikes that carry IoT
 * modules: the module stand-ins on the TLS broker, the backend handing out the broker and its
 * certificate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class IotJobsTest {
    private lateinit var backend: BackendStandIn
    /**
     * Both modules connect to the class broker through a socket factory built from its client
     * certificate bundle; the broker lives in the companion object, so it is already running when
     * these fields are initialized.
     */
    private val first = IotDevice(broker.uri, IotDevice.socketFactory(broker.clientP12, ""), "0F", "IT01A1")
    /**
     * The second module starts with a low battery, a weak signal and no latitude, so its readings
     * differ from the first module's, whose values the card tests expect.
     */
    private val second = IotDevice(broker.uri, IotDevice.socketFactory(broker.clientP12, ""), "0F", "IT01B2")
        .apply { iotBattery = 30; rssi = 10; latitude = null }

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        // These arguments point the backend at the broker, so the broker details it gives the app
        // lead to the same broker the modules use.
        backend = BackendStandIn("--mqtt-host", "127.0.0.1", "--mqtt-port", broker.port.toString(), "--mqtt-cert", broker.clientP12.path)
        val koin = GlobalContext.get()
        runBlocking {
            backend.signUp("iot@example.com")
            // The profile the e-mail login stores (LoginAction's fetchProfile).
            koin.get<UserRepository>().fixAndSyncUser()
            // Each bike is registered under its module's deviceKey and named after it, first
            // before second.
            for (device in listOf(first, second)) koin.get<BikeRepository>().bikeService.registerBike("Bike ${device.deviceKey}", device.deviceKey)
        }
        // start() returns the device, so report can be chained on it; modules start only after
        // their bikes are registered.
        for (device in listOf(first, second)) device.start().report(backend.url)
    }

    @After
    fun tearDown() {
        // The home's timers stop with it; the app's MQTT client leaves the broker.
        if (::homeController.isInitialized) homeController.pause().stop().destroy()
        // runCatching keeps a missing client or connection from aborting teardown, so Koin, the
        // database, the modules and the backend are still shut down.
        runCatching { GlobalContext.get().get<MqttConnection>().client?.close() }
        stopKoin()
        // The database singleton is closed and cleared so the next test's application builds a new
        // one rather than reusing a closed instance.
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        first.stop()
        second.stop()
        backend.close()
    }

    /**
     * Set only by openHome; a test that never opens the home leaves it uninitialized, which
     * tearDown checks before driving it.
     */
    private lateinit var homeController: ActivityController<HomePagerActivity>

    private fun openHome(): HomePagerActivity {
        val launcher = AppStart.launch().get()
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        // The controller is kept, not just the activity, so next and tearDown can pause, stop and
        // destroy the home.
        homeController = Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        return homeController.get()
    }

    /** Opens the screen [from] started, as the phone does: the screen below stops. */
    private fun <T : Activity> next(from: Activity, type: Class<T>, stopHome: Boolean = true): T {
        AppStart.waitFor("${type.simpleName} to start") { shadowOf(from).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Later hops pass false, because the first hop away from the home already paused and
        // stopped it.
        if (stopHome) homeController.pause().stop()
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Gives the resource id the drawable was inflated from, or null when the view has no drawable;
     * icons are compared this way.
     */
    private fun ImageView.resId() = drawable?.let { shadowOf(it).createdFromResId }

    /** The home with the default bike's card filled from its module over MQTT. */
    private fun openHomeWithTheModulesInfo(): HomePagerActivity {
        val home = openHome()
        val card = home.userFragment.bikesFragment
        // Waits up to 40 seconds, as the card's numbers only arrive once the default bike's module
        // answers over MQTT.
        AppStart.waitFor("the module's info on the card", 40_000) { card.view != null && card.getViewModel().numOfIotLiveData.value != null }
        // Any icon other than icon_battery_no means the card has applied the module's battery
        // reading, not just its count.
        AppStart.waitFor("the card's icons") { card.binding.bannerView.resId() != R.drawable.icon_battery_no }
        return home
    }

    private fun openIotVersion(): Pair<HomePagerActivity, IotVersionActivity> {
        val home = openHomeWithTheModulesInfo()
        // The right tab control opens the settings tab, where mItemFour is the IoT version row.
        home.binding.tabView.binding.rightControl.root.performClick()
        val row = home.settingFragment.binding.mItemFour
        // The row is not clickable at first, so the test waits up to 30 seconds for it before
        // tapping.
        AppStart.waitFor("the IoT version row to be enabled", 30_000) { row.root.isClickable }
        row.root.performClick()
        return home to next(home, IotVersionActivity::class.java)
    }

    @Test
    fun theHomeCardShowsTheDefaultBikesModuleAndItsIotButtonOpensTheLocationScreen() {
        // The MQTT tick asks the default bike's module (the first) for its info.
        val home = openHomeWithTheModulesInfo()
        val card = home.userFragment.bikesFragment
        // With the first module's default readings, the card shows the battery_3, iot_4 and gps_2
        // icons.
        assertEquals(R.drawable.icon_battery_3, card.binding.bannerView.resId())
        assertEquals(R.drawable.icon_iot_4, card.binding.logoView.resId())
        assertEquals(R.drawable.icon_gps_2, card.binding.overlayView.resId())
        // A boot_heartbeat (as after the module restarts) brings its new readings to the card.
        first.iotBattery = 50
        // heartbeat sends the new battery of 50, and the wait passes once the card switches to
        // icon_battery_2.
        first.heartbeat()
        AppStart.waitFor("the heartbeat's battery on the card") { card.binding.bannerView.resId() == R.drawable.icon_battery_2 }

        card.binding.mqttLayout.performClick()
        // next also pauses and stops the home while the location screen is open.
        val location = next(home, IoTLocationActivity::class.java)
        // The first row shows latitude and longitude joined by a comma and a space, here the first
        // module's last position.
        AppStart.waitFor("the module's last position") { location.binding.firstRowText.text.toString() == "25.033, 121.5654" }
        assertEquals("87%", location.binding.summaryText.text.toString())

        // The anti-theft switch sets the module's defense, on and off.
        location.binding.secondSwitch.isChecked = true
        // first.defense is the module's own flag, so this wait passes only once the switch's
        // command has reached the module.
        AppStart.waitFor("the module's defense on") { first.defense }
        AppStart.waitFor("the detection icon") { location.binding.backIcon.resId() == R.drawable.icon_moving_detection_open }
        location.binding.secondSwitch.isChecked = false
        AppStart.waitFor("the module's defense off") { !first.defense }
        // The user waits out the loading window, which ends once the backend's answer is stored.
        AppStart.waitFor("the detection icon off") {
            // lazyDelegate.value is the loading window named above; it must be gone before the
            // tracking switch is used.
            location.binding.backIcon.resId() == R.drawable.icon_moving_detection_close && !location.lazyDelegate.value.isShowing
        }
        // Tracking is stored at the backend, and the screen's setting follows it.
        location.binding.firstSwitch.isChecked = true
        // Tracking is checked in the view model's position data, not on the module.
        AppStart.waitFor("tracking on") { location.viewModel.positionLiveData.value?.defense?.tracking == true }
        // With tracking on, the first row is hidden but keeps its space, because INVISIBLE rather
        // than GONE is expected.
        assertEquals(View.INVISIBLE, location.binding.firstRow.visibility)
    }

    @Test
    fun theSettingsIotReminderRowOpensTheIotBatteryReminder() {
        val home = openHome()
        home.binding.tabView.binding.rightControl.root.performClick()
        AppStart.waitFor("the settings tab") { home.settingFragment.view != null }
        // mItemSix is the row that opens ReminderActivity, as the next line asserts.
        home.settingFragment.binding.mItemSix.root.performClick()
        val reminder = next(home, ReminderActivity::class.java)
        // The IoT row is polled until it is VISIBLE before it is tapped.
        AppStart.waitFor("the IoT row") { reminder.binding.iotItem.root.visibility == View.VISIBLE }
        reminder.binding.iotItem.root.performClick()
        // stopHome is false: the home was already stopped on the first hop.
        val screen = next(reminder, BatteryReminderActivity::class.java, stopHome = false)
        // The battery reminder screen receives its battery kind as a serializable extra under
        // "battery type", which must be BatteryType.IOT.
        assertEquals(app.model.BatteryType.IOT, screen.intent.getSerializableExtra("battery type"))
        AppStart.waitFor("the IoT reminder's rows") { AppStart.visibleTexts(screen.window.decorView).contains(screen.getString(R.string.setting_iot_device)) }
    }

    @Test
    fun theIotVersionRowShowsBothVersionsAndTheUpdateReachesTheModule() {
        val (_, version) = openIotVersion()
        // texts is a function, so each call reads the screen afresh instead of a snapshot.
        val texts = { AppStart.visibleTexts(version.binding.root) }
        // The offer names the newer 26.02.01 while the version row still shows the installed
        // 26.01.00.
        AppStart.waitFor("both versions", 30_000) { texts().contains(version.getString(R.string.iot_version_update_available, "26.02.01")) }
        assertTrue(texts().toString(), texts().contains(version.getString(R.string.version, "26.01.00")))

        version.binding.actionButton.performClick()
        val update = next(version, WelteTorActivity::class.java, stopHome = false)
        AppStart.waitFor("the update's result", 30_000) { AppStart.visibleTexts(update.window.decorView).contains(update.getString(R.string.iot_update_updated)) }
        // The module's own firmwareVersion now holds the new version, in the lower-case form the
        // update writes.
        assertEquals("iot_v26.02.01", first.firmwareVersion)
        assertFalse(AppStart.visibleTexts(update.window.decorView).contains(update.getString(R.string.iot_update_error_cause)))
        // The update screen closes after its countdown; the version screen checks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(update.isFinishing)
        // Separately built activities do not pass results to each other here, so the update
        // screen's result code and intent are handed to the version screen by hand.
        shadowOf(version).receiveResult(update.intent, shadowOf(update).resultCode, shadowOf(update).resultIntent)
        AppStart.waitFor("the new version", 30_000) { texts().contains(version.getString(R.string.version, "26.02.01")) }
        // Once the new version is shown, there is nothing left to update, so the button must be
        // GONE.
        assertEquals(View.GONE, version.binding.actionButton.visibility)
    }

    @Test
    fun aModuleAtLowBatteryIsRefusedTheUpdate() {
        // The low battery is set on the first module, the one the version screen reads, before the
        // app opens.
        first.iotBattery = 30
        val (_, version) = openIotVersion()
        // The offer must be visible and the view model must have read the battery level of 30
        // before the button is pressed.
        AppStart.waitFor("the update offer", 30_000) { version.binding.actionButton.visibility == View.VISIBLE && version.getViewModel().batteryLevel == 30 }
        version.binding.actionButton.performClick()
        val update = next(version, WelteTorActivity::class.java, stopHome = false)
        // The refusal appears as a fragment tagged ERROR, with the low-battery text but not the
        // generic error cause.
        AppStart.waitFor("the refusal") { update.supportFragmentManager.findFragmentByTag("ERROR") != null }
        assertTrue(AppStart.visibleTexts(update.window.decorView).contains(update.getString(R.string.iot_update_low_battery)))
        assertFalse(AppStart.visibleTexts(update.window.decorView).contains(update.getString(R.string.iot_update_error_cause)))
        // The module keeps its starting firmware version, so no update reached it.
        assertEquals("IOT_V26.01.00", first.firmwareVersion)
    }

    companion object {
        /**
         * Started once when the class loads and shared by every test, so all modules and backends
         * use the same broker, port and certificate.
         */
        private val broker = TlsBroker().start()

        @JvmStatic
        @AfterClass
        fun stopBroker() = broker.stop()
    }
}
