/*
 * Runs the real application from its start, signed in through BackendStandIn with two bikes. The
 * tests drive the home tabs, the notices list, the language screen, the profile photo flow, the
 * low-battery dialog and the keep-alive service. setUp relies on the application having started
 * Koin, and fills the backend and Room with the user and both bikes before any screen opens.
 * tearDown stops Koin and drops the database singleton, so the next test's application starts from
 * nothing. Asynchronous work is always awaited with AppStart.waitFor, never assumed done.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.callbacks.EmptyNotificationFragment
import app.callbacks.RecordListFragment
import app.data.BackendStandIn
import app.repository.BikeRepository
import app.repository.UserRepository
import app.settings.BatterySettings
import app.start.AppStart
import blebike.FakeAndroidKeyStore
import com.litzmo.smartz.R
import com.tech.kpa.lib.KPAService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.fakes.RoboMenuItem
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.data.Notification
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.bike.selectbike.SelectBikeActivity
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.notificationlanguage.NotificationLanguageActivity
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity
import tw.com.prinevia.imagecrop.crop.CropActivity

/** Home, notices, settings, profile and the app's services, from the start, signed in with two bikes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class HomeJobsTest {
    private lateinit var backend: BackendStandIn
    /**
     * Looked up on each use, since Koin is stopped after every test.
     */
    private val bikes get() = GlobalContext.get().get<BikeRepository>()
    /**
     * Set in setUp from the registration answer for City.
     */
    private var cityId = 0

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // Clears pairs left from an earlier test, so each test starts with an empty key store.
        FakeAndroidKeyStore.pairs.clear()
        backend = BackendStandIn()
        val koin = GlobalContext.get()
        runBlocking {
            // signUp stores the sign-in, so the requests made after it carry the token.
            backend.signUp()
            // The City bike's id is kept for the charging update and battery readings below.
            cityId = bikes.bikeService.registerBike("City", "HM01000001").id
            bikes.bikeService.registerBike("Trail", "HM01000002")
            // What a signed-in phone holds: the user and the bike list.
            koin.get<UserRepository>().fixAndSyncUser()
            // Pulls both bikes into Room. City, registered first, is the bike the user tab's card
            // is expected to show.
            bikes.refreshBikes()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        backend.close()
    }

    private fun openHome(): HomePagerActivity {
        // Every call builds a new home pager, which the low-battery test relies on. The start
        // activity starts the pager in its own time, so the test waits for the started intent and
        // builds the pager from it.
        val launcher = AppStart.launch().get()
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    private fun clickRow(root: View, text: String) {
        // Depth-first search for a TextView whose whole text matches.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row: View = find(root) ?: throw AssertionError("no row $text in ${AppStart.visibleTexts(root)}")
        // The label itself may not be clickable, so the search climbs to the nearest clickable
        // ancestor.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }

    @Test
    fun theUserTabShowsTheDefaultBikesCardAndItsSelectRowOpensTheSelectScreen() {
        val home = openHome()
        // The extra control opens the user tab.
        home.binding.tabView.binding.extraControl.root.performClick()
        val card = home.userFragment.bikesFragment
        // Waits until the card shows City, which means the bike data has reached the card.
        AppStart.waitFor("the bike card") { card.view != null && AppStart.visibleTexts(card.requireView()).contains("City") }
        // The card's buttons and the profile header's titles and unit carry their words.
        AppStart.waitFor("the user tab") { card.requireView().isShown }
        val texts = AppStart.visibleTexts(home.window.decorView)
        // On failure, the message lists every visible text.
        assertTrue(texts.toString(), texts.containsAll(listOf(R.string.setting_iot_device,
            R.string.my_bike_item_diagnosis, R.string.total_distance, R.string.fmt_km, R.string.profile_activity_title).map { home.getString(it) }))
        card.binding.settingLayout.performClick()
        AppStart.waitFor("the select screen") { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(SelectBikeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // No fragment tagged ERROR was added on the user tab.
        assertNull(home.userFragment.childFragmentManager.findFragmentByTag("ERROR"))
    }

    @Test
    fun theNoticesTabSaysWhenThereAreNoneAndShowsTwoNotices() {
        val home = openHome()
        val tabs = home.binding.tabView.binding
        // The centre control opens the notices tab, which shows the empty page while there are no
        // notices.
        tabs.centerControl.root.performClick()
        val notices = home.notificationFragment
        AppStart.waitFor("the empty notices page") {
            notices.childFragmentManager.fragments.any { it is EmptyNotificationFragment && it.view != null }
        }
        assertTrue(AppStart.visibleTexts(notices.requireView()).contains(home.getString(R.string.no_notice_content)))

        // The bike reports its battery under the reminder twice: the backend files two notices.
        runBlocking {
            // Of the three readings, only 15 and 10 lie under the 20 set here, which gives the two
            // notices.
            bikes.bikeService.updateCharging(cityId, Notification.Charging(null, null, true, 20))
            for (power in listOf(15.0, 60.0, 10.0)) bikes.bikeService.updateMotorBatteryPower("$cityId", 12.0, power, System.currentTimeMillis() / 1000)
        }
        // The test switches away and back, so the notices tab loads again.
        tabs.rightControl.root.performClick()
        tabs.centerControl.root.performClick()
        AppStart.waitFor("two notices") {
            val list = notices.childFragmentManager.fragments.firstOrNull { it is RecordListFragment } as RecordListFragment?
            list?.view != null && list.binding.recordListView.childCount == 2
        }
        // Both notices are battery reminders, so checking the first row's title is enough.
        val row = (notices.childFragmentManager.fragments.first { it is RecordListFragment } as RecordListFragment).binding.recordListView.getChildAt(0)
        assertEquals(home.getString(R.string.reminder_battery_reminder), row.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun theLanguageScreenShowsItsThreeLabelledChoices() {
        val home = openHome()
        // The right control opens the settings tab.
        home.binding.tabView.binding.rightControl.root.performClick()
        AppStart.waitFor("the settings tab") { home.settingFragment.isVisible && home.settingFragment.view != null }
        // The row is found by its label, using the current locale's strings.
        clickRow(home.settingFragment.requireView(), home.getString(R.string.setting_notification_language))
        AppStart.waitFor("the language screen") { shadowOf(home).peekNextStartedActivity() != null }
        val next = shadowOf(home).nextStartedActivity
        assertEquals(NotificationLanguageActivity::class.java.name, next.component!!.className)
        // Built from the started intent, since Robolectric records an activity start without
        // running the activity.
        val screen = Robolectric.buildActivity(NotificationLanguageActivity::class.java, next).setup().get()
        val texts = AppStart.visibleTexts(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(R.string.notification_language_zh_hant,
            R.string.notification_language_zh_hans, R.string.notification_language_english).map { screen.getString(it) }))
    }

    @Test
    fun aPickedPhotoIsCroppedUploadedAndShown() {
        val home = openHome()
        home.binding.tabView.binding.extraControl.root.performClick()
        AppStart.waitFor("the user tab") { home.userFragment.isVisible }
        home.userFragment.binding.profileInclude.imageView.performClick()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Closing the profile screen's image starts the photo picker for a result.
        profile.binding.closeImage.performClick()

        // The photo picker hands back the picture the user picked.
        val picked = File(profile.cacheDir, "picked.png").apply {
            // A 400 × 300 solid blue PNG is the picked picture.
            outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picker = shadowOf(profile).nextStartedActivityForResult
        // Delivering the picker's result makes the profile start CropActivity for a result.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val cropIntent = shadowOf(profile).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, cropIntent.intent.component!!.className)
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropIntent.intent).setup().get()
        // Choosing save crops the picture and sets the result asynchronously, hence the wait that
        // follows.
        crop.onOptionsItemSelected(RoboMenuItem(R.id.save))
        AppStart.waitFor("the cropped picture") { shadowOf(crop).resultCode == Activity.RESULT_OK }
        val cropped = shadowOf(crop).resultIntent.data!!
        // Handing the crop result back to the profile starts the upload.
        shadowOf(profile).receiveResult(cropIntent.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)

        val users = GlobalContext.get().get<UserRepository>()
        AppStart.waitFor("the uploaded picture stored") {
            // The stored user must have both the cropped URI as its local picture and a non-empty
            // picture from the server. runBlocking on the IO dispatcher keeps the Room read off
            // the main thread.
            runBlocking(Dispatchers.IO) { users.getUser() }?.info?.let { it.pictureUri == cropped && !it.picture.isNullOrEmpty() } == true
        }
        // The photo counts as shown once a bitmap of non-zero width is drawn.
        AppStart.waitFor("the picture shown") { (profile.binding.photoImage.drawable as? BitmapDrawable)?.bitmap?.width?.let { it > 0 } == true }
    }

    @Test
    fun theLowBatteryNoticeShowsOnceADayFromABikeReading() {
        // The reminder is on with a threshold of 20, so the reading of 15 falls under it.
        BatterySettings.bmsBatteryReminder = true
        BatterySettings.bmsBatteryReminderThreshold = 20
        runBlocking { bikes.bikeService.updateMotorBatteryPower("$cityId", 12.0, 15.0, System.currentTimeMillis() / 1000) }
        val home = openHome()
        // The low-battery dialog is added with the tag INFORM.
        AppStart.waitFor("the low-battery notice") { home.supportFragmentManager.findFragmentByTag("INFORM") != null }
        val notice = home.supportFragmentManager.findFragmentByTag("INFORM") as DialogFragment
        AppStart.waitFor("the notice's text") { notice.dialog?.window?.decorView?.let { AppStart.visibleTexts(it) }
            ?.contains(home.getString(R.string.dialog_bms_battery_reminder_message, "City")) == true }

        // Opened again the same day, the home shows no second notice.
        val again = openHome()
        val ride = again.ridePageFragment
        // Waiting for the ride page's bike update gives the second home time to run its check
        // before the test asserts that no dialog appeared.
        AppStart.waitFor("the bike update") { ride.viewModel.updateState.value is app.model.SuccessState<*> }
        assertNull(again.supportFragmentManager.findFragmentByTag("INFORM"))
    }

    @Test
    fun theKeepAliveServiceRunsWithItsNotification() {
        AppStart.launch()
        val app = RuntimeEnvironment.getApplication()
        // Walks the started services until one is the keep-alive service. The sequence ends at the
        // first null, and reaching the end without a match fails the test.
        val started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == KPAService::class.java.name }
            ?: throw AssertionError("the keep-alive service was not started")
        // Robolectric only records the start, so the service is built from that intent, and
        // startCommand then runs it. That run is what puts the service in the foreground with the
        // notification checked below.
        val service = Robolectric.buildService(KPAService::class.java, started).create().startCommand(0, 1).get()
        val shadow = shadowOf(service)
        assertEquals(1001, shadow.lastForegroundNotificationId)
        assertEquals(app.getString(R.string.app_name) + " is running", shadowOf(shadow.lastForegroundNotification).contentText)
    }
}
