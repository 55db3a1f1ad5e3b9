package app.ble

import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import app.data.BackendStandIn
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.RegisterUseCase
import app.start.AppStart
import blebike.BikeGattShadow
import blebike.FakeAndroidKeyStore
import blebike.StandInBike
import android.os.Looper
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment

/** The bike over BLE (jobs 32-35), from the start with a bike whose HMI is the BLE bike stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class, shadows = [BikeGattShadow::class])
class BleJobsTest {
    private lateinit var backend: BackendStandIn
    private lateinit var bike: StandInBike

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        backend = BackendStandIn()
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<RegisterUseCase>().registerService.requestRegisterEmail(mapOf("email" to "rider@example.com", "brand" to "0F"))
            val auth = koin.get<RegisterUseCase>().register("Rider", "rider@example.com", "Secret1234", "Android", backend.lastCode("rider@example.com"), null)
            koin.get<AuthenticationRepository>().saveAuthentication(auth)
            koin.get<BikeRepository>().bikeService.registerBike("E-bike", "HM01-0001")
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        bike = StandInBike("V001", uuid("fff0"), uuid("fff1"), uuid("fff2"), name = "HM01-0001").apply { hmiSerial = name }
        bike.advertise()
    }

    @After
    fun tearDown() {
        stopKoin()
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        backend.close()
    }

    /** Waits as [AppStart.waitFor] does while the phone's clock runs (scan batches, timers and countdowns are delayed). */
    private fun waitFor(what: String, done: () -> Boolean) =
        AppStart.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    /** Opens the home pager's user tab and connects the bike card to the bike over BLE. */
    private fun connectedBikeCard(): Pair<HomePagerActivity, BikesFragment> {
        val launcher = AppStart.launch().get()
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val card = home.userFragment.bikesFragment
        AppStart.waitFor("the bike card") { card.view != null }
        card.binding.bleLayout.performClick()
        waitFor("the BLE link") { card.getViewModel().bleStatusLiveData.value == true }
        return home to card
    }

    @Test
    fun connectingFromTheBikeCardUploadsTheBatteryAndMotorSerials() {
        connectedBikeCard()
        val service = GlobalContext.get().get<BikeRepository>().bikeService
        waitFor("the serials at the backend") {
            runBlocking { service.getBikes() }.data!!.single().motor != null
        }
        val stored = runBlocking { service.getBikes() }.data!!.single()
        assertEquals(bike.batterySerial, stored.battery?.serialNumber)
        assertEquals(bike.motorSerial, stored.motor?.motorSerialNumber)
    }
}
