/*
 * Runs account flows under Robolectric against a BackendStandIn. Each test either seeds the
 * backend through the app's own Koin-provided use cases and repositories, or drives the screens
 * directly. Activity changes are followed through the shadow's started-intent queue, and every
 * next activity is built from the very intent that was started. setUp prepares the key store, the
 * backend and a push token. tearDown stops Koin and closes the database and the backend, so each
 * test begins from an empty app. The helpers combine AppStart.waitFor with main-looper idling so
 * that asynchronous requests and dialogs have landed before anything is read.
 */
package app.account

import android.os.Looper
import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import api.UserApi
import app.launcher.LauncherWithoutAccountFragment
import app.misc.ClickSpan
import app.model.Gender
import app.register.bottomLayout
import app.register.confirmButton
import app.register.formContainer
import app.register.headerView
import app.register.heightInput
import app.register.nameInput
import app.register.tabLayout
import app.register.weightInput
import app.repository.UserRepository
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.litzmo.smartz.R
import org.junit.Assert.assertNull
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherActivity
import tw.com.prinevia.bikonnect2.ui.launcher.TermsPrivacyActivity
import tw.com.prinevia.bikonnect2.ui.welcome.WelcomeActivity
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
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
import org.robolectric.annotation.Config
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity
import tw.com.prinevia.bikonnect2.ui.register.CreateAccountActivity
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity

/** Signing in (e-mail, Google), signing up and filling in the profile through the app's own screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class AccountScreensTest {
    /**
     * Created anew in setUp and closed in tearDown; tests read back the codes it issued through
     * lastCode.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // Key pairs left by an earlier test are cleared, so each test starts with none.
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        // Signing in fetches the MQTT client certificate; any bytes stand in for it here.
        val cert = File.createTempFile("client", ".p12").apply { writeBytes(ByteArray(1500) { it.toByte() }); deleteOnExit() }
        // The certificate path is passed as an option pair; BikeJobsTest passes the same option
        // together with an MQTT port.
        backend = BackendStandIn("--mqtt-cert", cert.path)
        // The push token Firebase would have handed FcmService by now.
        FcmSettings.instanceId.setValue(FcmSettings.instance, FcmSettings.properties[0], "push-token")
    }

    @After
    fun tearDown() {
        // Each test's application starts Koin again, and a still-running global Koin context would
        // refuse that.
        stopKoin()
        // The app keeps its database for the process; the next test starts on a fresh phone.
        BikonnectRoomDatabase.instance?.close()
        BikonnectRoomDatabase.instance = null
        // Closed last, after Koin and the database are gone.
        backend.close()
    }

    @Test
    fun logInFromTheIntroOpensTheEmailLoginThenHome() {
        // The account is created through RegisterUseCase before the launcher runs. The e-mail
        // request makes the backend issue a code, and lastCode reads it back so that register can
        // send it.
        runBlocking {
            val register = GlobalContext.get().get<RegisterUseCase>()
            register.registerService.requestRegisterEmail(mapOf("email" to "rider@example.com", "brand" to "0F"))
            register.register("Rider", "rider@example.com", "Secret1234", "Android", backend.lastCode("rider@example.com"), null)
        }
        // The launcher is expected to show its intro even though the account now exists at the
        // backend.
        val launcher = AppStart.launch().get()
        val intro = intro(launcher)
        // The "Log in" word of the intro text.
        val label = intro.binding.labelView
        (label.text as Spanned).getSpans(0, label.text.length, ClickSpan::class.java).single().onClick(label)
        // The single() above fails the test unless exactly one ClickSpan exists. Clicking it
        // starts LoginActivity, which is taken here from the launcher's queue.
        val login = shadowOf(launcher).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Built from the intent the launcher started, so any extras it carries reach the login
        // screen.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        activity.binding.emailInput.setText("rider@example.com")
        // A wrong password first: the failure names it.
        activity.binding.passwordInput.setText("Wrong1234")
        // The keyboard's Go action submits the form, so no login button is pressed.
        activity.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        // errorMessage waits for the ERROR dialog, so the failed request has ended before the
        // correct password is tried.
        assertEquals(activity.getString(R.string.E0102), errorMessage(activity.supportFragmentManager))
        activity.binding.passwordInput.setText("Secret1234")
        activity.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        // The login request finishes asynchronously. Peeking leaves the intent in the queue for
        // the assertion below.
        AppStart.waitFor("the home pager") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomePagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun googleSignInFromTheIntroOpensHome() {
        val launcher = AppStart.launch().get()
        intro(launcher).binding.iconView.performClick()
        // The terms page first; its accept button hands the Google login type back.
        val termsRequest = shadowOf(launcher).nextStartedActivityForResult.intent
        // Built from the request intent itself, so that receiveResult below matches the launcher's
        // pending request.
        val terms = Robolectric.buildActivity(TermsPrivacyActivity::class.java, termsRequest).setup().get()
        terms.findViewById<View>(R.id.accept_btn)!!.performClick()
        // Hands the terms screen's result code and data to the launcher as onActivityResult would,
        // and that is what leads to the sign-in request taken next.
        shadowOf(launcher).receiveResult(termsRequest, shadowOf(terms).resultCode, shadowOf(terms).resultIntent)
        // Google's sign-in activity needs Play services: its result is handed back as it would be.
        val signIn = shadowOf(launcher).nextStartedActivityForResult.intent
        // RESULT_OK plus the account extra; the home pager opening afterwards shows that the
        // launcher accepted it.
        shadowOf(launcher).receiveResult(signIn, Activity.RESULT_OK, googleSignInResult("g-1234", "Gina", "gina@example.com"))
        // The launcher finishing marks the hand-over to home, and only then is its next started
        // intent checked.
        AppStart.waitFor("the home pager") { launcher.isFinishing }
        assertEquals(HomePagerActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun registrationWithTheMailedCodeEndsInTheSuccessDialog() {
        val (activity, codePage) = codePage("Rider")
        // Typing the full code into the pin entry is enough to send it; no button is pressed.
        codePage.binding.pinEntry.setText(backend.lastCode("new@example.com"))
        // The dialog follows half a second after the sign-up: the main looper's clock is moved on.
        AppStart.waitFor("the success dialog") {
            // Each pass moves the clock 100 ms, so the half-second delay is over within about five
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.supportFragmentManager.findFragmentByTag("SUCCESS") != null
        }
        val dialog = activity.supportFragmentManager.findFragmentByTag("SUCCESS") as DialogFragment
        // button1 is the dialog's positive button, and pressing it moves on to the
        // fill-information screen.
        dialog.dialog!!.findViewById<android.view.View>(android.R.id.button1)!!.performClick()
        AppStart.waitFor("the fill-information screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(FillInformationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWrongCodeIsNamedAsSuch() {
        val (_, codePage) = codePage("Rider")
        val code = backend.lastCode("new@example.com")
        // Any code other than the real one is wrong. Choosing 111111 when the real code happens to
        // be 000000 keeps the two apart.
        codePage.binding.pinEntry.setText(if (code == "000000") "111111" else "000000")
        // The error is looked up on the code page's own child fragment manager, not the
        // activity's.
        assertEquals(codePage.getString(R.string.E0103), errorMessage(codePage.childFragmentManager))
    }

    @Test
    fun theCodePagesResendCountdownCountsDownFromItsStart() {
        val (_, codePage) = codePage("Rider")
        val button = codePage.binding.confirmButton
        // idle runs the tasks already queued without moving the clock, so the countdown shows its
        // start of 60.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Resend (60s)", button.text.toString())
        // Moving the looper's clock one second fires one tick, so 60 becomes 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Resend (59s)", button.text.toString())
    }

    @Test
    fun aBlankNicknameComesBackAsTheBackendsFieldError() {
        // Three spaces get past the form page's own checks, since the code page still opens; only
        // the backend refuses them.
        val (activity, codePage) = codePage("   ")
        codePage.binding.pinEntry.setText(backend.lastCode("new@example.com"))
        val formPage = activity.supportFragmentManager.fragments.filterIsInstance<CreateAccountFillFragment>().single()
        AppStart.waitFor("the field error") { formPage.childFragmentManager.findFragmentByTag("ERROR") != null }
        // After the refusal the pager is back on item 0, the form page, which shows the field
        // error.
        assertEquals(0, activity.binding.pager.currentItem)
        val message = (formPage.childFragmentManager.findFragmentByTag("ERROR") as DialogFragment).dialog!!.findViewById<TextView>(android.R.id.message)!!
        assertEquals(activity.getString(R.string.wrong_fields_error, "nickname"), message.text.toString())
        // The code page leaves the error to the form page.
        assertNull(codePage.childFragmentManager.findFragmentByTag("ERROR"))
    }

    @Test
    fun fillInOpensOnTheUserSavesTheProfileThenWelcomeOpensHome() {
        val koin = GlobalContext.get()
        runBlocking {
            // Signed up as the code page leaves it (RegisterViewModel.saveAuthentication).
            backend.signUp()
            // Runs before the activity is built, so the form's first values come from the synced
            // user.
            koin.get<UserRepository>().fixAndSyncUser()
        }
        val activity = Robolectric.buildActivity(FillInformationActivity::class.java).setup().get()
        val form = activity.binding
        // Values show one decimal, so 50 reads "50.0".
        AppStart.waitFor("the user's data") { form.weightInput.text.toString() == "50.0" }
        assertEquals("160.0", form.heightInput.text.toString())
        // Nothing starts while the form waits for input.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // Tab 1 is the one the saved gender must match, FEMALE in the assertion below.
        form.tabLayout.getTabAt(1)!!.select()
        // The birthday takes no typing: a tap on its field opens the date picker, which fills it.
        assertFalse(form.nameInput.isFocusable)
        // Tapping headerView opens the DATE_PICKER dialog. idle lets the dialog show before its
        // confirm button is pressed.
        form.headerView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("DATE_PICKER") as DialogFragment).dialog!!
            .findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        // Whatever day the picker had selected is written into nameInput. Only its digit pattern
        // is checked, because that day depends on the clock.
        shadowOf(Looper.getMainLooper()).idle()
        val birthday = form.nameInput.text.toString()
        assertTrue(birthday, Regex("\\d{4}/\\d{2}/\\d{2}").matches(birthday))
        // bottomLayout takes 72.5 and formContainer takes 175.0, in the same order as the weight
        // and height asserted below.
        pickNumber(activity, form.bottomLayout, 72, 5)
        pickNumber(activity, form.formContainer, 175, 0)
        form.confirmButton.performClick()
        AppStart.waitFor("the welcome screen") { shadowOf(activity).peekNextStartedActivity() != null }
        // The profile is read back from the backend through UserApi, which shows that the confirm
        // button saved it there.
        val info = runBlocking { koin.get<UserApi>().getUser() }.info!!
        // Weight and height come back as Floats, so 72.5f and 175f compare exactly.
        assertEquals(listOf<Any?>(Gender.FEMALE, birthday, 72.5f, 175f), listOf(info.gender, info.birthday, info.weight, info.height))
        val greeting = shadowOf(activity).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, greeting.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, greeting).setup().get()
        AppStart.waitFor("the greeting") { welcome.binding.titleView.text.isNotEmpty() }
        // The greeting joins "Welcome," and the nickname with no space between them.
        assertEquals("Welcome,Rider", welcome.binding.titleView.text.toString())
        welcome.binding.actionButton.performClick()
        assertEquals(HomePagerActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }

    /**
     * Waits until the launcher's intro fragment has a view, since its binding cannot be used
     * before that.
     */
    private fun intro(launcher: LauncherActivity): LauncherWithoutAccountFragment {
        AppStart.waitFor("the intro pager") { launcher.launcherWithoutAccount.view != null }
        return launcher.launcherWithoutAccount
    }

    /** Google's sign-in result as its activity hands it back (GoogleSignIn.getSignedInAccountFromIntent reads it). */
    private fun googleSignInResult(id: String, name: String, email: String) = Intent().putExtra("googleSignInAccount",
        GoogleSignInAccount.zaa(id, null, email, name, null, null, null, Long.MAX_VALUE / 1000, id, emptySet<Scope>()))

    /** The message of the failure dialog that [manager] shows once the request has ended. */
    private fun errorMessage(manager: FragmentManager): String {
        AppStart.waitFor("the failure dialog") { manager.findFragmentByTag("ERROR") != null }
        // Once the fragment is found, idle lets its dialog be created and shown, so the dialog and
        // its message view exist.
        shadowOf(Looper.getMainLooper()).idle()
        return (manager.findFragmentByTag("ERROR") as DialogFragment).dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /** Fills the form page with [nickname] and waits for the code page. */
    private fun codePage(nickname: String): Pair<CreateAccountActivity, FillInformationFragmentOwner> {
        val activity = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        AppStart.waitFor("the form page") { activity.supportFragmentManager.fragments.any { it is CreateAccountFillFragment && it.view != null } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateAccountFillFragment>().single().binding
        form.editNickname.setText(nickname)
        form.editEmail.setText("new@example.com")
        form.editPassword.setText("Secret1234")
        // Submitting moves the pager to item 1, the code page; the wait checks both the item and
        // that the page has a view.
        form.submitButton.performClick()
        AppStart.waitFor("the code page") { activity.binding.pager.currentItem == 1 && activity.supportFragmentManager.fragments.any { it is FillInformationFragmentOwner && it.view != null } }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<FillInformationFragmentOwner>().single()
    }

    /** Opens a number picker from [row], turns its wheels to [whole].[tenth] and confirms. */
    private fun pickNumber(activity: FillInformationActivity, row: View, whole: Int, tenth: Int) {
        // The row's click shows the PICKER dialog, and idle lets it be built.
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("PICKER") as DialogFragment).dialog!!
        // Walks the dialog's view tree depth first, yielding each view before its children.
        fun views(v: View): Sequence<View> =
            sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        val wheels = views(dialog.window!!.decorView).filterIsInstance<NumberPicker>().toList()
        // The wheels are told apart by range: the whole-number wheel goes above 9 and the tenths
        // wheel stops at 9. single() fails if the dialog holds any other set of wheels.
        wheels.single { it.maxValue > 9 }.value = whole
        wheels.single { it.maxValue == 9 }.value = tenth
        // The positive button confirms, and the dialog reads the wheels as they are set.
        dialog.findViewById<View>(android.R.id.button1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
