package app.ride

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.data.BackendStandIn
import app.fit.FitDecodeManager
import app.model.RoutePoint
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.CyclingRepository
import app.repository.RegisterUseCase
import app.scan.BikeConnectionManager
import app.start.AppStart
import blebike.BikeGattShadow
import blebike.FakeAndroidKeyStore
import blebike.StandInBike
import com.litzmo.smartz.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import tw.com.prinevia.bikonnect2.data.DeviceConfig
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

/** Rides (jobs 18-20): from the ride tab into a ride screen, fed fixes, paused, resumed and stopped into an uploaded FIT file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class, shadows = [BikeGattShadow::class])
class RideJobsTest {
    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)!!

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        backend = BackendStandIn()
        runBlocking {
            val koin = GlobalContext.get()
            koin.get<RegisterUseCase>().registerService.requestRegisterEmail(mapOf("email" to "rider@example.com", "brand" to "0F"))
            val auth = koin.get<RegisterUseCase>().register("Rider", "rider@example.com", "Secret1234", "Android", backend.lastCode("rider@example.com"), null)
            koin.get<AuthenticationRepository>().saveAuthentication(auth)
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(locationManager).setLocationEnabled(true)
    }

    @After
    fun tearDown() {
        stopKoin()
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        backend.close()
    }

    /** The system side of CyclingService: created for the bind the ride screen asks for. */
    private fun cyclingService(): ServiceController<CyclingService> {
        val intent = Intent(app, CyclingService::class.java)
        val controller = Robolectric.buildService(CyclingService::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, CyclingService::class.java), controller.get().onBind(intent))
        return controller
    }

    /** The ride screen's start of CyclingService, among the services the app has started. */
    private fun startedRideService(activity: FragmentActivity): Intent =
        generateSequence { shadowOf(activity).nextStartedService }.first { it.component?.className == CyclingService::class.java.name }

    /** Opens the home pager on its ride tab and taps the start button once it is enabled. */
    private fun startFromTheRideTab(onUserTab: (HomePagerActivity) -> Unit = {}): Intent {
        val launcher = AppStart.launch().get()
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        onUserTab(home)
        home.binding.tabView.binding.rideButton.button.performClick()
        AppStart.waitFor("the ride tab") { home.ridePageFragment.isVisible }
        val start = home.ridePageFragment.binding.actionButton
        assertEquals(home.getString(R.string.ride_start), start.text)
        AppStart.waitFor("the start button enabled") { start.isEnabled }
        start.performClick()
        AppStart.waitFor("the ride screen") { shadowOf(home).peekNextStartedActivity() != null }
        return shadowOf(home).nextStartedActivity
    }

    /** A fix as the GPS gives it; then a second passes. */
    private fun fix(lat: Double, lon: Double) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; altitude = 12.0; speed = 5f; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    private fun yes(activity: FragmentActivity) {
        AppStart.waitFor("the upload question") { activity.supportFragmentManager.findFragmentByTag("REQUEST") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("REQUEST") as DialogFragment).dialog as AlertDialog
        assertEquals(activity.getString(R.string.upload_activity_content), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun uploadedStartTimes(): List<Long> =
        runBlocking { GlobalContext.get().get<CyclingRepository>().fetchApiDataList(null) }.data!!.map { it.startTime }

    /** Starts, feeds fixes, pauses, resumes, feeds more and stops with "Upload this ride? Yes". */
    private fun ride(activity: FragmentActivity, service: CyclingService, start: View, pause: View, stop: View, onFix: () -> Unit = {}): List<RoutePoint> {
        AppStart.waitFor("the ride notification") { shadowOf(service).lastForegroundNotification != null }
        start.performClick()
        val route = listOf(25.0330 to 121.5654, 25.0340 to 121.5660, 25.0350 to 121.5668, 25.0360 to 121.5676)
        fun feed(points: List<Pair<Double, Double>>) = points.forEach { (lat, lon) ->
            fix(lat, lon)
            onFix()
            AppStart.waitFor("the fix at $lat,$lon on the ride") { service.rideSession!!.coordinates.lastOrNull()?.latitude == lat }
        }
        feed(route.take(2))
        pause.performClick()
        AppStart.waitFor("the pause") { service.rideSession!!.cyclingTracker.cyclingStatus.toString() == "PAUSE" }
        start.performClick()
        feed(route.drop(2))
        stop.performClick()
        yes(activity)
        AppStart.waitFor("the ride at the backend", 30_000) { uploadedStartTimes().isNotEmpty() }
        val record = service.getRideInfoLive().value!!
        val points = FitDecodeManager().decode(java.io.File(record.fitPath), "ride")
        val track = points.map { "%.4f,%.4f".format(it.latitude, it.longitude) }.distinct()
        assertEquals(route.map { "%.4f,%.4f".format(it.first, it.second) }, track)
        assertEquals(listOf(record.startTime), uploadedStartTimes())
        return points
    }

    @Test
    fun anEBikeRideWithTheBikeConnectedIsUploaded() {
        runBlocking { GlobalContext.get().get<BikeRepository>().bikeService.registerBike("E-bike", "HM01-0001") }
        val uuid = { short: String -> java.util.UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb") }
        val bike = StandInBike("V001", uuid("fff0"), uuid("fff1"), uuid("fff2"), name = "HM01-0001").apply { hmiSerial = name }
        bike.advertise()
        val controller = cyclingService()
        // The BLE link to the bike's computer, made as the bike card makes it (the card is the BLE jobs' part).
        val link = GlobalContext.get().get<BikeConnectionManager>()
        val next = startFromTheRideTab {
            link.connectDevice(bike.device, DeviceConfig("V001", uuid("fff0").toString(), uuid("fff1").toString(), uuid("fff2").toString(), 1)) {}
            AppStart.waitFor("the BLE link") { link.connecting.value == true }
        }
        assertEquals(RideActivity::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(RideActivity::class.java, next).setup().get()
        val started = startedRideService(activity)
        assertEquals(true, started.getBooleanExtra("EBIKE_RIDE", false))
        controller.withIntent(started).startCommand(0, 1)
        val b = activity.binding
        val points = ride(activity, controller.get(), start = b.iconFour, pause = b.iconFive, stop = b.iconSix) {
            bike.sendRideInfo(3, 180, 420, 65, 1500)
        }
        // The bike's state of charge, from its ride information, is in the FIT file's records.
        assertTrue(points.map { it.batterySoc }.toString(), points.any { it.batterySoc == bike.stateOfCharge.toDouble() })
    }

    @Test
    fun aNormalRideFromTheRideTabIsUploaded() {
        runBlocking { GlobalContext.get().get<BikeRepository>().bikeService.registerBike("City", "IT01-0001") }
        val controller = cyclingService()
        val next = startFromTheRideTab()
        assertEquals(NormalRideActivity::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(NormalRideActivity::class.java, next).setup().get()
        val started = startedRideService(activity)
        assertEquals(false, started.getBooleanExtra("EBIKE_RIDE", true))
        controller.withIntent(started).startCommand(0, 1)
        val b = activity.binding
        ride(activity, controller.get(), start = b.iconFourth, pause = b.iconThird, stop = b.iconFifth)
    }
}
