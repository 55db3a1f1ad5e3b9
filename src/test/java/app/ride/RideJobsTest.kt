/*
 * Drives the whole ride flow under Robolectric with the real application class and a BLE GATT
 * shadow. Each test signs up at the local backend, opens the app's home pager, starts a ride from
 * the ride tab and runs the ride screen against a CyclingService that is built by hand and handed
 * to binds through the shadow application. Fixes go in through the shadow LocationManager, and the
 * clock moves one second after each. The ride is paused, resumed and stopped, the upload question
 * is answered yes, and the uploaded FIT file is decoded and compared. tearDown stops Koin and
 * drops the database singleton so the next test's start builds fresh ones.
 */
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
import androidx.recyclerview.widget.RecyclerView
import app.data.BackendStandIn
import app.fit.FitDecodeManager
import app.model.RoutePoint
import app.repository.BikeRepository
import app.repository.CyclingRepository
import app.repository.DashboardRepository
import app.scan.BikeConnectionManager
import app.settings.BatterySettings
import app.start.AppStart
import blebike.BikeGattShadow
import blebike.FakeAndroidKeyStore
import blebike.StandInBike
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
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
import ride.ui.DashboardSettingViewHolder
import ride.ui.RideItemViewHolder
import java.time.Duration
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import tw.com.prinevia.bikonnect2.data.DeviceConfig
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingActivity
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingListActivity
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

/**
 * Rides (jobs 18-21): from the ride tab into a ride screen, fed fixes, paused, resumed and stopped into an uploaded FIT file;
 * the e-bike ride screen's tiles, chosen from its tile button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class, shadows = [BikeGattShadow::class])
class RideJobsTest {
    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Looked up once; its shadow both switches location on and delivers the simulated fixes.
     */
    private val locationManager = app.getSystemService(LocationManager::class.java)!!

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // The key store's pairs live in a shared object, so they are cleared to keep keys from an
        // earlier test out of this one.
        FakeAndroidKeyStore.pairs.clear()
        backend = BackendStandIn()
        runBlocking {
            // The account exists at the backend before the app is launched.
            backend.signUp()
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Bluetooth and location are both switched on before any screen opens.
        shadowOf(locationManager).setLocationEnabled(true)
    }

    @After
    fun tearDown() {
        // Koin refuses to start while already started, so the context the application started must
        // be stopped before the next test's application starts it again.
        stopKoin()
        BikonnectRoomDatabase.instance?.close()
        // Cleared after closing, so the next test's code opens a new database instead of reusing a
        // closed one.
        BikonnectRoomDatabase.instance = null
        backend.close()
    }

    /** The system side of CyclingService: created for the bind the ride screen asks for. */
    private fun cyclingService(): ServiceController<CyclingService> {
        val intent = Intent(app, CyclingService::class.java)
        // Only created here; the start command is sent later with the intent the ride screen
        // itself started.
        val controller = Robolectric.buildService(CyclingService::class.java, intent).create()
        // Binds to CyclingService from the app get the binder of this service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, CyclingService::class.java), controller.get().onBind(intent))
        return controller
    }

    /** The ride screen's start of CyclingService, among the services the app has started. */
    private fun startedRideService(activity: FragmentActivity): Intent =
        generateSequence { shadowOf(activity).nextStartedService }.first { it.component?.className == CyclingService::class.java.name }

    /** Opens the home pager on its ride tab and taps the start button once it is enabled. */
    private fun startFromTheRideTab(onUserTab: (HomePagerActivity) -> Unit = {}): Intent {
        val launcher = AppStart.launch().get()
        // Waits on peek so that nextStartedActivity below can consume the intent afterwards.
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // Runs on the home pager before the ride tab is opened; the e-bike tests link the bike
        // here.
        onUserTab(home)
        home.binding.tabView.binding.rideButton.button.performClick()
        AppStart.waitFor("the ride tab") { home.ridePageFragment.isVisible }
        val start = home.ridePageFragment.binding.actionButton
        assertEquals(home.getString(R.string.ride_start), start.text)
        // The button may be shown disabled at first, so the click waits until it is enabled.
        AppStart.waitFor("the start button enabled") { start.isEnabled }
        start.performClick()
        AppStart.waitFor("the ride screen") { shadowOf(home).peekNextStartedActivity() != null }
        return shadowOf(home).nextStartedActivity
    }

    /** A fix as the GPS gives it; then a second passes. */
    private fun fix(lat: Double, lon: Double, speed: Float = 5f) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; altitude = 12.0; this.speed = speed; accuracy = 5f; time = System.currentTimeMillis()
            // The elapsed-realtime timestamp comes from the shadow clock, which advances one
            // second after each fix, so consecutive fixes are one second apart.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Idling the main looper delivers the fix to its listeners before the clock moves.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    private fun yes(activity: FragmentActivity) {
        // The upload question is a dialog fragment tagged "REQUEST"; it may appear after the stop,
        // so the lookup waits for it.
        AppStart.waitFor("the upload question") { activity.supportFragmentManager.findFragmentByTag("REQUEST") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("REQUEST") as DialogFragment).dialog as AlertDialog
        assertEquals(activity.getString(R.string.upload_activity_content), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Reads the first page of rides at the backend through the app's own repository from Koin.
     */
    private fun uploadedStartTimes(): List<Long> =
        runBlocking { GlobalContext.get().get<CyclingRepository>().fetchApiDataList(null) }.data!!.map { it.startTime }

    /** Starts, feeds fixes, pauses, resumes, feeds more and stops with "Upload this ride? Yes". */
    private fun ride(activity: FragmentActivity, service: CyclingService, start: View, pause: View, stop: View,
                     whileRiding: () -> Unit = {}, onFix: () -> Unit = {}): List<RoutePoint> {
        // The start button is clicked only after the service has posted its foreground
        // notification.
        AppStart.waitFor("the ride notification") { shadowOf(service).lastForegroundNotification != null }
        start.performClick()
        // Two points are fed before the pause and two after the resume.
        val route = listOf(25.0330 to 121.5654, 25.0340 to 121.5660, 25.0350 to 121.5668, 25.0360 to 121.5676)
        fun feed(points: List<Pair<Double, Double>>) = points.forEach { (lat, lon) ->
            fix(lat, lon)
            onFix()
            // Each fix is waited for until the session has recorded it, so the next fix is never
            // sent early.
            AppStart.waitFor("the fix at $lat,$lon on the ride") { service.rideSession!!.coordinates.lastOrNull()?.latitude == lat }
        }
        feed(route.take(2))
        whileRiding()
        pause.performClick()
        AppStart.waitFor("the pause") { service.rideSession!!.cyclingTracker.cyclingStatus.toString() == "PAUSE" }
        start.performClick()
        feed(route.drop(2))
        stop.performClick()
        yes(activity)
        // Uploading may take longer than the other waits, so this one is given 30 s.
        AppStart.waitFor("the ride at the backend", 30_000) { uploadedStartTimes().isNotEmpty() }
        val record = service.getRideInfoLive().value!!
        val points = FitDecodeManager().decode(java.io.File(record.fitPath), "ride")
        // Fixes are rounded to four decimals and repeats dropped; for example, the auto-pause fix
        // at 25.03402 prints as 25.0340, the same as the second route point, so it merges into it.
        val track = points.map { "%.4f,%.4f".format(it.latitude, it.longitude) }.distinct()
        assertEquals(route.map { "%.4f,%.4f".format(it.first, it.second) }, track)
        // Exactly one ride is at the backend, and its start time matches the ride the service
        // recorded.
        assertEquals(listOf(record.startTime), uploadedStartTimes())
        return points
    }

    /** The e-bike ride screen, opened from the ride tab with the bike's computer linked over BLE, its service bound and started. */
    private fun eBikeRideScreen(): Triple<RideActivity, ServiceController<CyclingService>, StandInBike> {
        runBlocking { GlobalContext.get().get<BikeRepository>().bikeService.registerBike("E-bike", "HM01-0001") }
        // Expands a 16-bit short id into a full UUID on the Bluetooth base UUID.
        val uuid = { short: String -> java.util.UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb") }
        val bike = StandInBike("V001", uuid("fff0"), uuid("fff1"), uuid("fff2"), name = "HM01-0001").apply { hmiSerial = name }
        // The bike advertises before the service and the screens exist.
        bike.advertise()
        val controller = cyclingService()
        // The BLE link to the bike's computer, made as the bike card makes it (the card is the BLE jobs' part).
        val link = GlobalContext.get().get<BikeConnectionManager>()
        val next = startFromTheRideTab {
            // Linked while the home pager is showing, before the ride tab is opened; the test
            // waits until the link reports it is connecting.
            link.connectDevice(bike.device, DeviceConfig("V001", uuid("fff0").toString(), uuid("fff1").toString(), uuid("fff2").toString(), 1)) {}
            AppStart.waitFor("the BLE link") { link.connecting.value == true }
        }
        assertEquals(RideActivity::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(RideActivity::class.java, next).setup().get()
        val started = startedRideService(activity)
        // The ride screen asks the service for an e-bike ride through this extra.
        assertEquals(true, started.getBooleanExtra("EBIKE_RIDE", false))
        // The intent the ride screen started is delivered as the start command, with flags 0 and
        // start id 1.
        controller.withIntent(started).startCommand(0, 1)
        return Triple(activity, controller, bike)
    }

    @Test
    fun anEBikeRideWithTheBikeConnectedIsUploaded() {
        val (activity, controller, bike) = eBikeRideScreen()
        val b = activity.binding
        val points = ride(activity, controller.get(), start = b.iconFour, pause = b.iconFive, stop = b.iconSix) {
            // The bike sends its ride information while riding, after the first two fixes and
            // before the pause.
            bike.sendRideInfo(3, 180, 420, 65, 1500)
        }
        // The bike's state of charge, from its ride information, is in the FIT file's records.
        assertTrue(points.map { it.batterySoc }.toString(), points.any { it.batterySoc == bike.stateOfCharge.toDouble() })
    }

    /** The list's rows after a layout tall enough for all of them. */
    private fun RecyclerView.rows(): List<View> {
        // A 480 by 4000 exact size is tall enough for every row to be laid out, so childCount
        // covers the whole list.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun theTileChosenFromTheRideScreenIsStoredAndShownOnIt() {
        val (ride, _, _) = eBikeRideScreen()
        val panel = ride.binding.recyclerView
        fun panelTitles() = panel.rows().map { (panel.getChildViewHolder(it) as RideItemViewHolder).binding.titleView.text.toString() }
        // The first four of the six tiles are checked, in their default order.
        AppStart.waitFor("the six tiles on the ride screen") { panel.adapter!!.itemCount == 6 }
        assertEquals(listOf("Speed", "Distance", "Trip time", "Altitude"), panelTitles().take(4))
        ride.binding.iconOne.performClick()
        val request = shadowOf(ride).nextStartedActivity
        assertEquals(DisplaySettingActivity::class.java.name, request.component!!.className)
        val settings = Robolectric.buildActivity(DisplaySettingActivity::class.java, request).setup().get()
        AppStart.waitFor("the six tiles") { settings.binding.dashboardItems.adapter!!.itemCount == 6 }
        val tiles = settings.binding.dashboardItems.rows()
        // The second tile shows Distance with its unit; clicking it opens the list of metrics for
        // that slot.
        assertEquals(listOf("Distance", "km"), AppStart.visibleTexts(tiles[1]))
        tiles[1].performClick()

        AppStart.waitFor("the metrics") { shadowOf(settings).peekNextStartedActivity() != null }
        val list = Robolectric.buildActivity(DisplaySettingListActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        AppStart.waitFor("the metrics") { list.binding.recyclerView.adapter!!.itemCount == 7 }
        val rows = list.binding.recyclerView.rows()
        assertEquals(listOf("Speed", "Distance", "Trip time", "Altitude", "Calories", "Cadence", "Assist level"), rows.map { AppStart.visibleTexts(it).single() })
        // The icon is visible on the Distance row, the metric of the tile being edited.
        assertEquals(View.VISIBLE, (list.binding.recyclerView.getChildViewHolder(rows[1]) as DashboardSettingViewHolder).binding.iconView.visibility)
        rows[3].performClick()
        // Row 3 is Altitude; the selection is made before going back.
        AppStart.waitFor("the selection on Altitude") { list.adapter.value.selectedPosition == 3 }
        list.onBackPressed()
        // Back stores the choice and finishes the list screen.
        AppStart.waitFor("the choice stored") { list.isFinishing }
        val stored = runBlocking(Dispatchers.IO) { GlobalContext.get().get<DashboardRepository>().getDashboards() }
        // Altitude has taken the Distance slot, and Distance has moved to Altitude's old slot 3.
        assertEquals(listOf("SPEED", "ALTITUDE", "TRIP_TIME", "DISTANCE"), stored.take(4).map { it.dashboardType.name })

        // Back on the ride screen, its tiles show the swap. (Back ends in the screen's own finish() on a
        // phone; Robolectric's onBackPressed skips it.)
        settings.finish()
        // The settings screen's result is handed to the ride screen by hand, as the system would
        // after it finishes.
        shadowOf(ride).receiveResult(request, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        AppStart.waitFor("the swap on the ride screen") { panelTitles().take(4) == listOf("Speed", "Altitude", "Trip time", "Distance") }
    }

    @Test
    fun aNormalRideFromTheRideTabIsUploaded() {
        runBlocking { GlobalContext.get().get<BikeRepository>().bikeService.registerBike("City", "IT01-0001") }
        val controller = cyclingService()
        val next = startFromTheRideTab()
        // Auto-pause on, as the settings tab's switch stores it.
        BatterySettings.isAutoPauseEnable = true
        assertEquals(NormalRideActivity::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(NormalRideActivity::class.java, next).setup().get()
        val started = startedRideService(activity)
        // The default passed is true, so this passes only if the extra is present and false.
        assertEquals(false, started.getBooleanExtra("EBIKE_RIDE", true))
        controller.withIntent(started).startCommand(0, 1)
        val b = activity.binding
        // In the ride below, a fix with speed 0 moves the tracker to AUTO_PAUSE and the next fix
        // at the default 5 m/s moves it back to START, after which the pause button is visible and
        // the start button is gone.
        ride(activity, controller.get(), start = b.iconFourth, pause = b.iconThird, stop = b.iconFifth, whileRiding = {
            // Standing still pauses the ride by itself and riding on resumes it: the pause button shows again.
            val tracker = controller.get().rideSession!!.cyclingTracker
            fix(25.03402, 121.5660, speed = 0f)
            AppStart.waitFor("the auto-pause") { tracker.cyclingStatus.toString() == "AUTO_PAUSE" }
            fix(25.0340, 121.5660)
            AppStart.waitFor("the resume") { tracker.cyclingStatus.toString() == "START" }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.iconThird.visibility, b.iconFourth.visibility))
        })
    }
}
