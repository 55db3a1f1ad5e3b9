/*
 * Drives the bike screens end to end under Robolectric, with BikeGattShadow handling Bluetooth
 * GATT. Each test signs a user up at a fresh BackendStandIn and stores that user locally, then
 * starts from the launcher and goes through the home pager to the user tab. From there it follows
 * activity starts through the shadow's started-intent queue and checks the outcome at the backend
 * through BikeRepository's bike service. A TLS MQTT broker, started once for the class, supplies
 * the backend's port and client certificate and lets an IotDevice connect for the binding test.
 */
package app.bikes

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.roundOneDecimal
import com.litzmo.smartz.R
import iotdevice.IotDevice
import mybike.NextPageItem
import mqtt2.TlsBroker
import org.junit.AfterClass
import org.robolectric.shadows.ShadowDialog
import tw.com.prinevia.bikonnect2.ui.bike.mybike.MyBikeActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindListActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity
import android.bluetooth.BluetoothAdapter
import app.bike.scan.EnterBikeNameFragment
import app.bike.scan.ScanBikeFragment
import blebike.StandInBike
import java.util.UUID
import tw.com.prinevia.bikonnect2.ui.bike.addbike.AddBikeActivity
import app.bike.scan.ScanQrCodeHandler
import app.bike.viewmodel.UserTabFragment
import app.data.BackendStandIn
import app.repository.BikeRepository
import app.repository.UserRepository
import app.start.AppStart
import blebike.BikeGattShadow
import blebike.FakeAndroidKeyStore
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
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
import tw.com.prinevia.bikonnect2.ui.bike.addbike.AddBikeCompleteActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity

/** Jobs 13-17 (add a bike by QR code or BLE search, my bike, bind and replace devices), from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class, shadows = [BikeGattShadow::class])
class BikeJobsTest {
    /**
     * New for each test and wired to the shared broker's port and certificate; it is closed in
     * tearDown while the broker stays up.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        // The first access starts the lazy broker, and later tests reuse it.
        backend = BackendStandIn("--mqtt-port", broker.port.toString(), "--mqtt-cert", broker.clientP12.path)
        val koin = GlobalContext.get()
        runBlocking {
            // The signed-up user is saved locally before anything launches, so the launcher goes
            // straight on to home.
            val auth = backend.signUp()
            koin.get<UserRepository>().saveUser(auth.user!!)
        }
    }

    @After
    fun tearDown() {
        // Each test's application starts Koin again, so the global context must be stopped here
        // first.
        stopKoin()
        backend.close()
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume home to make
     * it reload.
     */
    private fun home(): ActivityController<HomePagerActivity> {
        val launcher = AppStart.launch().get()
        // Home is built from the launcher's own intent once the launcher has started it.
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
    }

    private fun userTab(home: HomePagerActivity): UserTabFragment {
        // The user tab opens through the tab bar's extra control; the wait covers the fragment
        // becoming visible.
        home.binding.tabView.binding.extraControl.root.performClick()
        AppStart.waitFor("the user tab") { home.userFragment.isVisible }
        return home.userFragment
    }

    /** The activity [from] starts next, built and shown. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        // The head of the queue must name T. An intent for another activity at the head never
        // satisfies this wait.
        AppStart.waitFor(T::class.java.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == T::class.java.name }
        // Takes that intent off the queue, so the next call sees the start that follows it.
        return Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** What the camera's frame analyzer hands on when ML Kit reads a QR code holding [text]. */
    private fun scanQr(screen: ScanQrCodeActivity, text: String) {
        // A dynamic proxy implements ML Kit's BarcodeSource. The raw and display values return
        // text, the format is QR, the value type is text, and every other method returns null.
        val source = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue", "getDisplayValue" -> text
                "getFormat" -> Barcode.FORMAT_QR_CODE
                "getValueType" -> Barcode.TYPE_TEXT
                else -> null
            }
        } as BarcodeSource
        // The handler is fed the barcode list directly, so no camera frame is needed.
        ScanQrCodeHandler(0, screen).invoke(listOf(Barcode(source)))
    }

    /**
     * Reads the bikes from the backend through the app's bike service, so assertions see what the
     * backend stored. The !! fails the test on a response without data.
     */
    private fun backendBikes() = runBlocking { GlobalContext.get().get<BikeRepository>().bikeService.getBikes().data!!.toList() }

    @Test
    fun aBikeAddedByItsQrCodeReachesTheBackendAndTheUserTab() {
        val home = home()
        val user = userTab(home.get())
        AppStart.waitFor("the no-bike card") { user.noBikeFragment.isVisible }
        // visibleTexts must equal exactly these two strings, in this order.
        assertEquals(listOf(R.string.no_bike_content, R.string.add_bike).map { home.get().getString(it) },
            AppStart.visibleTexts(user.noBikeFragment.requireView()))
        user.noBikeFragment.binding.actionButton.performClick()
        val scan = next<ScanQrCodeActivity>(home.get())
        // A code the scanner accepts, unlike the texts fed in by malformedQrTextsAreRefused.
        scanQr(scan, "HM01000001")
        val confirm = next<ConfirmBikeActivity>(scan)
        confirm.binding.confirmButton.performClick()
        val done = next<AddBikeCompleteActivity>(confirm)
        // No name was entered on this path, so the backend holds the default name.
        assertEquals(listOf(confirm.getString(R.string.default_bike_name)), backendBikes().map { it.name })
        // The added bike's line stays while the countdown runs on its own line.
        AppStart.waitFor("the countdown") { done.binding.titleView.text.endsWith(done.getString(R.string.return_to_the_homepage)) }
        assertEquals(done.getString(R.string.add_bike_done_content, confirm.getString(R.string.default_bike_name)), done.binding.subtitleView.text.toString())
        // Pausing and resuming home makes the user tab reload, and the bike card replaces the
        // no-bike card.
        home.pause().resume()
        AppStart.waitFor("the bike card") { user.bikesFragment.isVisible }
    }

    @Test
    fun aBikeFoundByTheBleSearchIsNamedAndAddedAtTheBackendAndTheUserTab() {
        // Bluetooth is switched on through the shadow adapter so that the search can run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Builds full UUIDs from 16-bit short ids on the Bluetooth base UUID; for example, fff0
        // gives 0000fff0-0000-1000-8000-00805f9b34fb.
        val vendor = { short: String -> UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb") }
        // Two bikes advertise. The second has its own address and gets hmiSerial set before
        // advertising, so the serial check below can tell it apart.
        StandInBike("V001", vendor("fff0"), vendor("fff1"), vendor("fff2"), name = "HMI-0001").advertise()
        StandInBike("V001", vendor("fff0"), vendor("fff1"), vendor("fff2"), "C0:FF:EE:00:00:02", "HMI-0002")
            .apply { hmiSerial = "HMI-0002"; advertise() }
        val home = home()
        val user = userTab(home.get())
        AppStart.waitFor("the no-bike card") { user.noBikeFragment.isVisible }
        user.noBikeFragment.binding.actionButton.performClick()
        val scan = next<ScanQrCodeActivity>(home.get())
        // The scan hint leaves QR scanning for the BLE search in AddBikeActivity.
        scan.binding.scanHintView.performClick()
        val add = next<AddBikeActivity>(scan)
        val namePage = add.supportFragmentManager.fragments.filterIsInstance<EnterBikeNameFragment>().single()
        // containsAll rather than equality, so the page may show other texts besides these.
        assertTrue(AppStart.visibleTexts(namePage.requireView()).containsAll(listOf(R.string.enter_bike_name_hint,
            R.string.enter_no_bike_name_hint, R.string.next).map { add.getString(it) }))
        namePage.binding.inputField.setText("Tourer")
        namePage.binding.confirmButton.performClick()
        AppStart.waitFor("the search page") { add.supportFragmentManager.fragments.any { it is ScanBikeFragment && it.isVisible } }
        val search = add.supportFragmentManager.fragments.filterIsInstance<ScanBikeFragment>().single().searchBikeFragment
        // Waits until both advertised bikes are rows, so the pick does not race the search.
        AppStart.waitFor("both bikes listed") { search.isVisible && search.binding.bikeList.childCount == 2 }
        val rows = search.binding.bikeList
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { AppStart.visibleTexts(it).contains("HMI-0002") }.performClick()
        // The completion screen follows the pick directly; no confirm screen comes in between.
        next<AddBikeCompleteActivity>(add)
        // Name and HMI serial must pair up, which shows that the name typed before the search is
        // sent with the bike that was picked.
        assertEquals(listOf("Tourer" to "HMI-0002"), backendBikes().map { it.name to it.hmi?.hmiSerialNumber })
        home.pause().resume()
        AppStart.waitFor("the bike card") { user.bikesFragment.isVisible }
    }

    @Test
    fun myBikeShowsTheStoredOdometerAndARenameTakesOneConfirm() {
        val api = GlobalContext.get().get<BikeRepository>().bikeService
        // The bike is registered and its odometer set straight at the backend. The id goes as a
        // string and the time in epoch seconds, and 1234.5 becomes the stored reading.
        runBlocking { api.updateMotorBatteryPower(api.registerBike("City", "HM01000001").id.toString(), 1234.5, 80.0, System.currentTimeMillis() / 1000) }
        val home = home()
        val myBike = openMyBike(home.get())
        // roundOneDecimal gives the text the screen is expected to show for 1234.5.
        AppStart.waitFor("the odometer") { AppStart.visibleTexts(myBike.window.decorView).contains(1234.5.roundOneDecimal()) }
        // The header row is found by its view type, which the adapter reports as a layout id.
        val header = myBike.adapter.let { adapter -> (0 until adapter.itemCount).first { adapter.getItemViewType(it) == R.layout.item_my_bike_header } }
        features(myBike).findViewHolderForAdapterPosition(header)!!.itemView.findViewById<View>(R.id.change_bike_name_btn)!!.performClick()
        // The rename prompt is a plain AlertDialog, taken as the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView).setText("Commuter")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitFor("the new name") { AppStart.visibleTexts(myBike.window.decorView).contains("Commuter") }
        // The latest dialog is still the rename prompt, so saving raised no second dialog; this is
        // the single confirm the test name asks for.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals(listOf("Commuter"), backendBikes().map { it.name })
    }

    @Test
    fun anIotModuleIsBoundReplacedAndUnboundAtTheBackendAndAnEmptyNumberIsRefused() {
        val api = GlobalContext.get().get<BikeRepository>().bikeService
        runBlocking { api.registerBike("City", "HM01000001") }
        // The module connects to the broker as IT01000000008 using the broker's client
        // certificate. The replace step later switches to this device.
        val module = IotDevice(broker.uri, IotDevice.socketFactory(broker.clientP12, ""), "0F", "IT01000000008").start()
        // try/finally stops the module even when an assertion fails, since the broker outlives
        // this test.
        try {
            val myBike = openMyBike(home().get())
            val bind = openIotRow(myBike)
            // An empty number is refused on the screen (the field is marked), before any request.
            bind.binding.actionButton.performClick()
            AppStart.waitFor("the number refused") { bind.binding.footerLayout.visibility == View.VISIBLE }
            // iot is still null, so no bind request reached the backend.
            assertEquals(null, backendBikes().single().iot)
            // A number that is no device's: the failure says so.
            bind.binding.inputText.setText("XX01000000007")
            bind.binding.actionButton.performClick()
            AppStart.waitFor("the failure") { bind.supportFragmentManager.findFragmentByTag("ERROR") != null }
            shadowOf(Looper.getMainLooper()).idle()
            val failure = (bind.supportFragmentManager.findFragmentByTag("ERROR") as DialogFragment).dialog!!
            assertEquals(bind.getString(R.string.E0202), failure.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // The ERROR dialog is confirmed and closed before the valid number is tried.
            confirm(bind, "ERROR")
            bind.binding.inputText.setText("IT01000000007")
            bind.binding.actionButton.performClick()
            // A valid number brings up SUCCESS; confirm also waits for that dialog to close.
            confirm(bind, "SUCCESS")
            assertEquals("IT01000000007", backendBikes().single().iot?.iotSerialNumber)

            // The row is opened again, now for a bound module: rightButton replaces it and
            // middleButton unbinds it.
            val bound = openIotRow(myBike)
            bound.binding.rightButton.performClick()
            // REQUEST asks for agreement before the replace screen opens.
            confirm(bound, "REQUEST")
            val replace = next<ReplaceDeviceActivity>(bound)
            replace.binding.inputField.setText("IT01000000008")
            replace.binding.saveButton.performClick()
            confirm(replace, "SUCCESS")
            assertEquals("IT01000000008", backendBikes().single().iot?.iotSerialNumber)
            AppStart.waitFor("the new module's MQTT relogin") { module.users.isNotEmpty() }

            bound.binding.middleButton.performClick()
            // Unbinding takes two dialogs on the same screen: REQUEST to agree, then SUCCESS.
            confirm(bound, "REQUEST")
            confirm(bound, "SUCCESS")
            assertEquals(null, backendBikes().single().iot)
        } finally {
            module.stop()
        }
    }

    /**
     * Expects a bike at the backend already, since it waits for the bike card.
     */
    private fun openMyBike(home: HomePagerActivity): MyBikeActivity {
        val user = userTab(home)
        AppStart.waitFor("the bike card") { user.bikesFragment.isVisible }
        user.bikesFragment.binding.actionButton.performClick()
        return next<MyBikeActivity>(home)
    }

    /** My bike's bind row, then the IoT module's row of the device list. */
    private fun openIotRow(myBike: MyBikeActivity): BindDeviceActivity {
        val bind = myBike.getString(R.string.my_bike_item_bind)
        // The list is read through the adapter's differ, so the wait lasts until the submitted
        // list holds the bind row.
        AppStart.waitFor("the bind row") { myBike.adapter.differ.currentList.any { it is NextPageItem && it.title == bind } }
        val row = myBike.adapter.differ.currentList.indexOfFirst { it is NextPageItem && it.title == bind }
        // Scrolled first because a view holder exists only for rows that are laid out.
        features(myBike).scrollToPosition(row)
        AppStart.waitFor("the bind row shown") { features(myBike).findViewHolderForAdapterPosition(row) != null }
        features(myBike).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val list = next<BindListActivity>(myBike)
        // rowWith only searches attached children, so the wait covers the list being filled and
        // laid out.
        AppStart.waitFor("the IoT row") { rowWith(list.binding.recyclerView, list.getString(R.string.iot)) != null }
        rowWith(list.binding.recyclerView, list.getString(R.string.iot))!!.performClick()
        return next<BindDeviceActivity>(list)
    }

    private fun features(myBike: MyBikeActivity): RecyclerView = myBike.findViewById(R.id.my_bike_features)!!

    /**
     * Matches by prefix, so a row whose text starts with the label and goes on still counts.
     */
    private fun rowWith(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppStart.visibleTexts(it).any { t -> t.startsWith(text) } }

    /**
     * Searches depth first for the first EditText. runCatching turns a leaf's failed ViewGroup
     * cast into null so the search moves on, and firstNotNullOf throws if no EditText is found.
     */
    private fun editText(root: View): EditText =
        root as? EditText ?: (0 until (root as ViewGroup).childCount).firstNotNullOf { runCatching { editText(root.getChildAt(it)) }.getOrNull() }

    /** Presses the positive button of the dialog [activity] shows under [tag]. */
    private fun confirm(activity: FragmentActivity, tag: String) {
        // A tagged dialog counts only while it is showing.
        val shown = { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.takeIf { it.isShowing } as AlertDialog? }
        AppStart.waitFor("the $tag dialog") { shown() != null }
        shown()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait also ends when the activity is finishing, since a confirm may close the whole
        // screen along with its dialog.
        AppStart.waitFor("the $tag dialog closed") { shown() == null || activity.isFinishing }
    }

    @Test
    fun malformedQrTextsAreRefused() {
        val home = home()
        userTab(home.get()).let { AppStart.waitFor("the no-bike card") { it.noBikeFragment.isVisible }; it.noBikeFragment.binding.actionButton.performClick() }
        val scan = next<ScanQrCodeActivity>(home.get())
        // Three texts the scanner must refuse: one too short, and two of full length.
        for (text in listOf("HM01", "ZZ99000001", "LK01000003")) {
            scanQr(scan, text)
            // Waiting for scanned to clear after each refused text keeps the three scans apart, so
            // each one is handled.
            AppStart.waitFor("the code $text refused") { !scan.scanned.get() }
        }
        assertFalse(scan.isFinishing)
        assertFalse(shadowOf(scan).peekNextStartedActivity()?.component?.className == ConfirmBikeActivity::class.java.name)
        // An empty bike list at the backend shows that none of the texts was registered.
        assertEquals(emptyList<Any>(), backendBikes())
    }

    /**
     * lazy starts the broker on the first backend setup, and stopBroker stops it after all tests.
     */
    companion object {
        /** The MQTT broker the IoT module and the app meet at (its client certificate is served by the backend). */
        private val broker by lazy { TlsBroker().start() }

        @JvmStatic
        @AfterClass
        fun stopBroker() = broker.stop()
    }
}
