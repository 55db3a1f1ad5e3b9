/*
 * Drives the app under Robolectric from its launcher into the home pager, for an account that
 * setUp signs up at BackendStandIn, and checks the settings tab and logging out. openSettingsTab
 * launches the app and waits for the launcher to start the home pager. It then builds that
 * activity from the captured intent, checks the four tab labels and taps the right tab control to
 * reach the settings fragment. Each test gets its own backend and key store contents, and tearDown
 * stops the global Koin context and closes the backend so nothing carries into the next test.
 */
package app.home

import app.data.BackendStandIn
import app.repository.AuthenticationRepository
import app.model.SuccessState
import app.start.AppStart
import app.startup.SettingsFragment
import blebike.FakeAndroidKeyStore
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherActivity

/** The home pager's tabs and the settings tab, opened for an account signed in at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class HomeScreensTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // The key store is installed and emptied before each test, so keys left by an earlier test
        // cannot reach this one's sign-up.
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        backend = BackendStandIn()
        // runBlocking finishes the sign-up before any test launches the app, so the app opens on a
        // signed-in account.
        runBlocking {
            backend.signUp()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    private fun openSettingsTab(): Pair<HomePagerActivity, SettingsFragment> {
        val launcher = AppStart.launch().get()
        // The launcher starts the home pager asynchronously, so the test polls the shadow for a
        // started intent; peek leaves the intent in place for nextStartedActivity on the next line
        // to take.
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        // setup() drives the activity through create, start, resume and visible, so its fragments
        // and bindings exist once it returns.
        val home = Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val tabs = home.binding.tabView.binding
        // All four tab labels must be on screen before the tap, so a missing tab fails here rather
        // than later in a test.
        assertTrue(AppStart.visibleTexts(tabs.root).containsAll(listOf(home.getString(R.string.user),
            home.getString(R.string.activity), home.getString(R.string.notification), home.getString(R.string.setting))))
        tabs.rightControl.root.performClick()
        // The wait needs both visibility and a created view, because the tests read the fragment's
        // view right after this returns.
        AppStart.waitFor("the settings tab") { home.settingFragment.isVisible && home.settingFragment.view != null }
        return home to home.settingFragment
    }

    @Test
    fun theSettingsTabShowsTheSettingsRows() {
        val (home, settings) = openSettingsTab()
        // The settings tab replaces the user tab, so only one of the two fragments may be visible.
        assertTrue(settings.isVisible && !home.userFragment.isVisible)
        val texts = AppStart.visibleTexts(settings.requireView())
        // The version row is formatted with R.string.version and the literal 1.2.2, so the test
        // fails whenever the app reports another version.
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.version, "1.2.2")))
        assertTrue(texts.toString(), texts.containsAll(listOf(R.string.setting_reminder, R.string.setting_auto_pause,
            R.string.setting_iot_version, R.string.setting_log_out).map { home.getString(it) }))
        // The rows that have no action stay hidden (group_invisible).
        assertTrue(texts.toString(), texts.intersect(listOf(R.string.setting_connect_to_other_device, R.string.setting_feedback,
            R.string.setting_help, R.string.setting_units_of_measurement).map { home.getString(it) }.toSet()).isEmpty())
    }

    @Test
    fun logOutSignsTheAccountOutAndRestartsTheLauncher() {
        val (home, settings) = openSettingsTab()
        // mPanelOptionsCloseButton is the log-out button, as the text check on the next line
        // confirms.
        val logOut = settings.binding.mPanelOptionsCloseButton
        assertEquals(home.getString(R.string.setting_log_out), logOut.text)
        logOut.performClick()
        // Only a started LauncherActivity ends the wait; any other next started activity keeps it
        // polling until it times out.
        AppStart.waitFor("the launcher") { shadowOf(home).peekNextStartedActivity()?.component?.className == LauncherActivity::class.java.name }
        // The view model must already be in SuccessState when the launcher starts; the state's
        // text becomes the failure message.
        assertTrue(settings.viewModel.uiState.value.toString(), settings.viewModel.uiState.value is SuccessState)
        val dao = GlobalContext.get().get<AuthenticationRepository>().authenticationDao
        // The stored authentication is cleared off the main thread, so the DAO is polled on
        // Dispatchers.IO until its table is empty.
        AppStart.waitFor("the stored authentication cleared") { runBlocking(Dispatchers.IO) { dao.loadAllAuthentications().isEmpty() } }
    }
}
