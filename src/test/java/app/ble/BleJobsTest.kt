/*
 * Drives the app end to end under Robolectric against a BackendStandIn and a StandInBike
 * advertised through BikeGattShadow. setUp signs up, registers one bike, and turns Bluetooth and
 * location on. Each test then opens the home pager from the launcher, usually connects its bike
 * card, and moves between screens by building each activity from the intent its predecessor
 * started. The local waitFor advances the main looper in step with the wall clock, and helpers
 * find views by their visible text. Assertions read the bike's fields, the backend's single bike,
 * the stored report and visible texts, and tearDown stops Koin and drops the database between
 * tests.
 */
package app.ble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.litzmo.smartz.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import diagnosis.DiagnosisFragment
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportListActivity
import tw.com.prinevia.bikonnect2.ui.diagnosis.DiagnosisActivity
import tw.com.prinevia.bikonnect2.ui.ebikecomputerupdate.EBikeComputerUpdateActivity
import tw.com.prinevia.bikonnect2.ui.home.ride.dalnerex.DalneRexActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion.EBikeComputerVersionActivity
import android.location.LocationManager
import app.dao.DiagnosisDao
import app.data.BackendStandIn
import app.settings.BikeIotSettings
import kotlinx.coroutines.Dispatchers
import app.model.BikeInfoItem
import app.repository.BikeRepository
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
    /**
     * Created for each test in setUp and closed in tearDown.
     */
    private lateinit var backend: BackendStandIn
    /**
     * Tests both set its fields (odometer, charge) and read them in assertions (serials, lock
     * state, flashed bytes, firmware).
     */
    private lateinit var bike: StandInBike

    @Before
    fun setUp() {
        // Installed before anything else runs. Clearing its pairs leaves none behind from an
        // earlier test.
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        backend = BackendStandIn()
        // Needs Koin running when setUp starts, because GlobalContext.get throws otherwise;
        // tearDown stops Koin again.
        val koin = GlobalContext.get()
        // The calls are suspending, so runBlocking makes the account and its one bike exist before
        // any screen opens. backendBike's single() relies on this being the only registration.
        runBlocking {
            backend.signUp()
            koin.get<BikeRepository>().bikeService.registerBike("E-bike", "HM01-0001")
        }
        // Bluetooth is switched on in the adapter's shadow before the bike advertises.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val app = RuntimeEnvironment.getApplication()
        // Location is switched on through the LocationManager shadow as well.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // The bike's name and hmiSerial both equal "HM01-0001", the serial registered with the
        // backend above.
        bike = StandInBike("V001", uuid("fff0"), uuid("fff1"), uuid("fff2"), name = "HM01-0001").apply { hmiSerial = name }
        bike.advertise()
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's application start it again, since Koin refuses a
        // second start while one is already running.
        stopKoin()
        // Closing the cached instance and then nulling it keeps the next test from finding this
        // test's closed database there.
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        backend.close()
    }

    /**
     * Waits as [AppStart.waitFor] does while the phone's clock keeps pace with this one (scan
     * batches, timers and countdowns are delayed; a faster clock times BLE requests out while the
     * app's threads are still at work).
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        // last starts at the first call, so the first poll advances the looper by about zero.
        var last = System.currentTimeMillis()
        // Passes an explicit limit of 90_000, whereas bikeCard's waits use AppStart.waitFor's
        // default.
        AppStart.waitFor(what, 90_000) {
            val now = System.currentTimeMillis()
            // Runs the main-looper tasks that fell due in the wall time since the previous poll.
            // For example, 40 ms between polls advances the looper by 40 ms, so posted delays
            // never fire sooner than they would in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            // done is checked after idling, so work that has just become due counts in this poll.
            done()
        }
    }

    /**
     * Expands a 16-bit short id into the Bluetooth base UUID; for example, "fff0" gives
     * 0000fff0-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    /** Opens the home pager on its user tab, with the bike card. */
    private fun bikeCard(): Pair<HomePagerActivity, BikesFragment> {
        // Robolectric only records started activities instead of launching them, so the home pager
        // is built from the intent the launcher started.
        val launcher = AppStart.launch().get()
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // The fragment is read at once, but its view appears later, hence the wait below.
        val card = home.userFragment.bikesFragment
        AppStart.waitFor("the bike card") { card.view != null }
        return home to card
    }

    /** Opens the home pager's user tab and connects the bike card to the bike over BLE. */
    private fun connectedBikeCard(): Pair<HomePagerActivity, BikesFragment> {
        val (home, card) = bikeCard()
        // The click on bleLayout starts the connection. The wait accepts only true, so a null or
        // false status keeps it polling.
        card.binding.bleLayout.performClick()
        waitFor("the BLE link") { card.getViewModel().bleStatusLiveData.value == true }
        return home to card
    }

    /** Opens the screen [from] started. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // peek leaves the intent queued. nextStartedActivity then removes it, so a later call of
        // next from the same screen sees the following intent.
        waitFor("${type.simpleName} to start") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // Comparing class names makes a failure show both names when a different screen started.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The visible view under [root] showing [text], if any. */
    private fun viewWithText(root: View, text: String): View? = when {
        // A hidden view ends the search of its whole subtree, so text inside a gone container is
        // never found.
        root.visibility != View.VISIBLE -> null
        // Matches exact text only; a partial or differently spaced text does not match.
        root is TextView && root.text.toString() == text -> root
        // Searches children depth first in index order, and the first match wins.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the view showing [text] (or the row around it that takes clicks) once it is enabled. */
    private fun Activity.click(@StringRes text: Int) {
        // Recomputed on every poll, since the view showing the text can change while the screen
        // loads.
        fun target(): View? {
            var view: View = viewWithText(window.decorView, getString(text)) ?: return null
            // Climbs to the nearest clickable ancestor. If none is clickable, it stops at the
            // topmost View, whose parent is not a View.
            while (!view.isClickable && view.parent is View) view = view.parent as View
            return view
        }
        // Waits until the target exists and is enabled; a missing or disabled view keeps it
        // polling.
        waitFor("\"${getString(text)}\"") { target()?.isEnabled == true }
        // Looks the target up again for the click; the wait guarantees it is non-null.
        target()!!.performClick()
    }

    /**
     * The default manager requires a FragmentActivity. Dialogs shown from a fragment's child
     * manager need that manager passed in, as the settings check does.
     */
    private fun Activity.errorDialogSays(@StringRes message: Int, fragments: FragmentManager = (this as FragmentActivity).supportFragmentManager) {
        // Waits until a fragment tagged "ERROR" exists, is a DialogFragment, and has its dialog
        // showing.
        waitFor("the error dialog") { (fragments.findFragmentByTag("ERROR") as? DialogFragment)?.dialog?.isShowing == true }
        val dialog = (fragments.findFragmentByTag("ERROR") as DialogFragment).requireDialog()
        // The message must be among the dialog's visible texts; other text in the dialog is
        // allowed.
        assertTrue(AppStart.visibleTexts(dialog.window!!.decorView).contains(getString(message)))
    }

    /**
     * single() fails unless the backend lists exactly one bike, the one setUp registered, and
     * data!! fails on a null payload.
     */
    private fun backendBike() = runBlocking { GlobalContext.get().get<BikeRepository>().bikeService.getBikes() }.data!!.single()

    @Test
    fun connectingFromTheBikeCardUploadsTheBatteryAndMotorSerials() {
        connectedBikeCard()
        // Polls the backend until the motor arrives, then reads the bike once more for the
        // assertions.
        waitFor("the serials at the backend") { backendBike().motor != null }
        val stored = backendBike()
        assertEquals(bike.batterySerial, stored.battery?.serialNumber)
        assertEquals(bike.motorSerial, stored.motor?.motorSerialNumber)
    }

    @Test
    fun aDiagnosisFromItsButtonChecksBatteryAndMotorAndItsReportIsListed() {
        val (home, card) = connectedBikeCard()
        // 12_400 tenths of a km is 1240.0 km, the odo value and the "1240.0 km" row checked below.
        bike.odometerTenthsKm = 12_400
        // A charge of 80 must reach the backend as batterySoc 80.0.
        bike.stateOfCharge = 80
        card.binding.diagnosticLayout.performClick()
        val diagnosis = next(home, DiagnosisActivity::class.java)
        diagnosis.click(R.string.diagnosis_start)
        val reports = GlobalContext.get().get<DiagnosisDao>()
        waitFor("the stored report") {
            // Reads the stored report on Dispatchers.IO. A missing report, or one without battery
            // or controller, keeps the wait going.
            runBlocking(Dispatchers.IO) { reports.getDiagnosis(BikeIotSettings.getBikeId2()) }?.let { it.battery != null && it.controller != null } == true
        }
        waitFor("the report at the backend") { backendBike().let { it.odo == 1240.0 && it.battery?.batterySoc == 80.0 } }
        // A diagnosis that runs shows no failure dialog.
        val checks = diagnosis.supportFragmentManager.fragments.filterIsInstance<DiagnosisFragment>().single()
        // Looks for the "ERROR" tag in DiagnosisFragment's child manager; finding nothing there
        // means no failure dialog was added.
        assertNull(checks.childFragmentManager.findFragmentByTag("ERROR"))
        diagnosis.click(R.string.diagnosis_report)
        val report = next(diagnosis, DiagnosisReportActivity::class.java)
        report.click(R.string.diagnosis_motor)
        val motor = next(report, DiagnosisReportListActivity::class.java)
        // The bike's motor serial must be visible on the list screen.
        assertTrue(AppStart.visibleTexts(motor.window.decorView).contains(bike.motorSerial))
        // The rows come from the "items" extra of the intent the report screen started. The typed
        // getParcelableArrayListExtra needs API 33 or later.
        val rows = motor.intent.getParcelableArrayListExtra("items", BikeInfoItem::class.java)!!.map { it.content }
        // The rows must include "1240.0 km" and the motor temperature followed by " °C". On
        // failure, rows.toString() shows every row.
        assertTrue(rows.toString(), rows.containsAll(listOf("${bike.motorTemperature} \u00b0C", "1240.0 km")))
    }

    @Test
    fun theLockScreenOpensFromTheRideTabLocksTheBikeCountsDownAndCloses() {
        val (home, _) = connectedBikeCard()
        val lock = openLockScreen(home)
        // The bike's locked flag and the success text must both hold in the same poll.
        waitFor("the bike locked") { bike.locked && lock.binding.lock.text == lock.getString(R.string.UseBaseLockSuccessfully) }
        // The title must be digits followed by "s", for example "5s".
        waitFor("the countdown") { lock.binding.titleView.text.matches(Regex("\\d+s")) }
        // isFinishing turns true once the screen closes itself after the countdown.
        waitFor("the screen to close") { lock.isFinishing }
        // The bike is still locked after the screen has closed.
        assertTrue(bike.locked)
    }

    @Test
    fun theEBikeComputerScreenShowsTheVersionReadOverBleAndItsUpdateSendsEveryBlock() {
        val (home, _) = connectedBikeCard()
        val version = openEBikeComputerVersion(home)
        // Waits until the firmware version read from the bike and the "1.2.0" update notice are
        // both visible.
        waitFor("the versions") {
            AppStart.visibleTexts(version.window.decorView).containsAll(listOf(version.getString(R.string.version, bike.hmiFirmware),
                version.getString(R.string.e_bike_computer_version_update_available, "1.2.0")))
        }
        version.click(R.string.e_bike_computer_update)
        val update = next(version, EBikeComputerUpdateActivity::class.java)
        val progress = mutableListOf<Int>()
        // observeForever needs no lifecycle owner, so every value the LiveData delivers is
        // appended to progress.
        update.viewModel.progress.observeForever { progress += it }
        // All 8192 bytes must reach the bike before progress is checked.
        waitFor("every block at the bike") { bike.flashedBytes == 8192 }
        // Passes once 95 has been delivered at any point, whatever values came later.
        waitFor("the flash at 95 %") { 95 in progress }
    }

    @Test
    fun withoutTheBikeConnectedEachBleScreenSaysSo() {
        // The card is opened but never connected, although the bike still advertises; each screen
        // below must report the missing link.
        val (home, card) = bikeCard()
        card.binding.diagnosticLayout.performClick()
        val diagnosis = next(home, DiagnosisActivity::class.java)
        diagnosis.click(R.string.diagnosis_start)
        // The diagnosis dialog is looked up in the activity's own support manager, the default.
        diagnosis.errorDialogSays(R.string.dialog_diagnosis_ble_error_message)

        val lock = openLockScreen(home)
        // The lock screen reports the failure in its title instead of locking the bike.
        waitFor("the lock failure") { lock.binding.titleView.text == lock.getString(R.string.lock_fail) }

        openSettingsTab(home).click(R.string.setting_e_bike_computer_version)
        // This dialog is found through settingFragment's child manager, passed in place of the
        // default.
        home.errorDialogSays(R.string.e_bike_computer_offline, home.settingFragment.childFragmentManager)
    }

    private fun openLockScreen(home: HomePagerActivity): DalneRexActivity {
        // Opens the ride tab through the tab view's ride button; it counts as ready once
        // ridePageFragment is visible.
        home.binding.tabView.binding.rideButton.performClick()
        waitFor("the ride tab") { home.ridePageFragment.isVisible }
        // requireViewById throws if the page has no defense_btn, which fails the test at this
        // step.
        home.ridePageFragment.requireView().requireViewById<View>(R.id.defense_btn).performClick()
        return next(home, DalneRexActivity::class.java)
    }

    private fun openSettingsTab(home: HomePagerActivity) = home.apply {
        // apply returns home itself, so callers can chain click on the result.
        binding.tabView.binding.rightControl.root.performClick()
        waitFor("the settings tab") { settingFragment.isVisible }
    }

    private fun openEBikeComputerVersion(home: HomePagerActivity): EBikeComputerVersionActivity {
        // Clicks the same settings row as the offline test, but with the bike connected it must
        // start the version screen.
        openSettingsTab(home).click(R.string.setting_e_bike_computer_version)
        return next(home, EBikeComputerVersionActivity::class.java)
    }
}
