/*
 * Starts the app through AppStart.launch under BikonnectApplication and checks where the launcher
 * settles. With no account it shows the intro pager; after BackendStandIn has signed an account
 * up, it starts HomePagerActivity. setUp resets the fake key store and the app-wide Room database
 * instance, so each test begins with no keys and no data. tearDown stops the Koin graph that the
 * Application started and closes the backend.
 */
package app.start

import org.robolectric.RuntimeEnvironment
import app.data.BackendStandIn
import blebike.FakeAndroidKeyStore
import app.launcher.LauncherWithoutAccountFragment
import com.litzmo.smartz.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class AppStartTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // A fresh phone: no keys yet, as the preferences that hold the wrapped ones are fresh too.
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        // The database singleton outlives a test within the JVM; closing it and setting it to null
        // makes the next start open a new one.
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        backend = BackendStandIn()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun withNoAccountTheLauncherShowsTheIntroPager() {
        val activity = AppStart.launch().get()
        // The fragment in the activity's frame counts only once its view has been created.
        AppStart.waitFor("the intro pager") {
            (activity.supportFragmentManager.findFragmentById(activity.binding.frame.id) as? LauncherWithoutAccountFragment)?.view != null
        }
        val texts = AppStart.visibleTexts(activity.window.decorView)
        // The full list of texts becomes the failure message, so a wrong screen shows what it
        // displayed.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.intro_title_0)))
    }

    @Test
    fun withASignedInAccountTheLauncherOpensHome() {
        runBlocking {
            // Runs to completion before launch, so the account exists when the launcher decides
            // which screen to open.
            backend.signUp()
        }
        val activity = AppStart.launch().get()
        AppStart.waitFor("the home pager") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomePagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The launcher finishes itself once it has handed over to the home pager.
        assertTrue(activity.isFinishing)
    }
}
