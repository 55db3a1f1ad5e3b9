package app.account

import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import app.data.BackendStandIn
import app.register.CreateAccountFillFragment
import app.register.FillInformationFragmentOwner
import app.register.editEmail
import app.register.editNickname
import app.register.editPassword
import app.repository.RegisterUseCase
import app.settings.FcmSettings
import app.start.AppStart
import blebike.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity
import tw.com.prinevia.bikonnect2.ui.register.CreateAccountActivity
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity

/** Signing in and signing up through the app's own screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class AccountScreensTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        // Signing in fetches the MQTT client certificate; any bytes stand in for it here.
        val cert = File.createTempFile("client", ".p12").apply { writeBytes(ByteArray(1500) { it.toByte() }); deleteOnExit() }
        backend = BackendStandIn("--mqtt-cert", cert.path)
        // The push token Firebase would have handed FcmService by now.
        FcmSettings.instanceId.setValue(FcmSettings.instance, FcmSettings.properties[0], "push-token")
    }

    @After
    fun tearDown() {
        stopKoin()
        // The app keeps its database for the process; the next test starts on a fresh phone.
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        backend.close()
    }

    @Test
    fun emailLoginOpensHome() {
        runBlocking {
            val register = GlobalContext.get().get<RegisterUseCase>()
            register.registerService.requestRegisterEmail(mapOf("email" to "rider@example.com", "brand" to "0F"))
            register.register("Rider", "rider@example.com", "Secret1234", "Android", backend.lastCode("rider@example.com"), null)
        }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.binding.emailInput.setText("rider@example.com")
        activity.binding.passwordInput.setText("Secret1234")
        activity.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        AppStart.waitFor("the home pager") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomePagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun registrationWithTheMailedCodeEndsInTheSuccessDialog() {
        val activity = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        AppStart.waitFor("the form page") { activity.supportFragmentManager.fragments.any { it is CreateAccountFillFragment && it.view != null } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateAccountFillFragment>().single().binding
        form.editNickname.setText("Rider")
        form.editEmail.setText("new@example.com")
        form.editPassword.setText("Secret1234")
        form.submitButton.performClick()
        AppStart.waitFor("the code page") { activity.binding.pager.currentItem == 1 && activity.supportFragmentManager.fragments.any { it is FillInformationFragmentOwner && it.view != null } }
        val codePage = activity.supportFragmentManager.fragments.filterIsInstance<FillInformationFragmentOwner>().single()
        codePage.binding.pinEntry.setText(backend.lastCode("new@example.com"))
        // The dialog follows half a second after the sign-up: the main looper's clock is moved on.
        AppStart.waitFor("the success dialog") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.supportFragmentManager.findFragmentByTag("SUCCESS") != null
        }
        val dialog = activity.supportFragmentManager.findFragmentByTag("SUCCESS") as DialogFragment
        dialog.dialog!!.findViewById<android.view.View>(android.R.id.button1)!!.performClick()
        AppStart.waitFor("the fill-information screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(FillInformationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
