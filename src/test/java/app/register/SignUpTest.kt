/*
 * Checks account sign-up through a RegisterViewModel built on real repositories, Room and API
 * clients wired to the backend served by BackendStandIn. setUp builds everything fresh for each
 * test and tearDown closes the in-memory database and the backend. The register helper requests a
 * code for an email, then reads that code back from the backend to finish registration and returns
 * the authentication. The tests then either save that authentication through the view model or
 * break its token first, and they also check the form's password, email and name rules.
 */
package app.register

import android.app.Application
import androidx.room.Room
import api.AuthApi
import api.BikeApi
import api.NotificationLanguageApi
import api.RegisterApi
import api.UserApi
import app.data.BackendStandIn
import app.di2.ApiClients
import app.misc.ContextResources
import app.misc.ImageCompressor
import app.misc.Validator
import app.repository.AuthenticationRepository
import app.repository.ChargingNotificationSync
import app.repository.RegisterUseCase
import app.repository.UserRepository
import kotlinx.coroutines.runBlocking
import network.AuthInterceptor
import network.ErrorInterceptor
import network.ErrorNotifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private lateinit var db: BikonnectRoomDatabase
    private lateinit var viewModel: RegisterViewModel

    @Before
    fun setUp() {
        // ContextResources.mInstance is assigned before any repository or view model is built, so
        // code that reads it during construction finds it set.
        ContextResources.mInstance = ContextResources(context)
        backend = BackendStandIn()
        // allowMainThreadQueries lets the tests call DAO methods directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, BikonnectRoomDatabase::class.java).allowMainThreadQueries().build()
        viewModel = RegisterViewModel(
            RegisterUseCase(api(RegisterApi::class.java)),
            UserRepository(api(UserApi::class.java), db.cyclingDao(), ImageCompressor(context)),
            AuthenticationRepository(api(AuthApi::class.java), db.dashboardDao()),
            ChargingNotificationSync(api(NotificationLanguageApi::class.java), api(BikeApi::class.java)),
            Validator,
            context
        )
    }

    /**
     * Each call makes a new client whose AuthInterceptor reads the dashboardDao of this test's
     * database, so a token saved there is seen by clients made afterwards.
     */
    private fun <T> api(type: Class<T>): T =
        ApiClients.create(type, AuthInterceptor(db.dashboardDao()), ErrorInterceptor(ErrorNotifier()))

    @After
    fun tearDown() {
        db.close()
        backend.close()
    }

    /**
     * The order is required: backend.lastCode(email) only has a code after requestRegisterEmail
     * has run for that email. The result is the authentication that registerRepository.register
     * returns.
     */
    private fun register(email: String) = runBlocking {
        api(RegisterApi::class.java).requestRegisterEmail(mapOf("email" to email, "brand" to "0F"))
        viewModel.registerRepository.register("Rider", email, "Secret1234", "Android", backend.lastCode(email), null)
    }

    @Test
    fun signUpStoresTheAccountWithTheProfileDefaults() {
        // saveAuthentication stores the authentication and then loads the profile, so both the
        // single stored row and the user with email and default weight 50 and height 160 come from
        // that one call.
        runBlocking { viewModel.saveAuthentication(register("new@example.com")) }
        assertEquals(1, viewModel.authenticationRepository.authenticationDao.loadAllAuthentications().size)
        val user = viewModel.userRepository.getUser()!!
        assertEquals("new@example.com", user.email)
        assertEquals(50f, user.info!!.weight)
        assertEquals(160f, user.info!!.height)
    }

    @Test
    fun aFailedProfileSyncLeavesNoHalfSignedInAccount() {
        // The token is replaced before saving, so the profile call inside saveAuthentication is
        // made with a token the backend refuses.
        val authentication = register("half@example.com").apply { accessToken = "revoked" }
        // fail raises an AssertionError, which the catch below does not take, so a save that
        // succeeds still fails the test.
        try {
            runBlocking { viewModel.saveAuthentication(authentication) }
            fail("the profile sync should fail with a revoked token")
        } catch (e: BikonnectException.Api) {
            assertEquals("E0002", e.firstCode)
        }
        // Even though saveAuthentication failed, no authentication row may be left behind.
        assertTrue(viewModel.authenticationRepository.authenticationDao.loadAllAuthentications().isEmpty())
    }

    @Test
    fun formRulesNeedAnUppercaseLetterADigitAndNineCharacters() {
        // "Abcdefg12" has nine characters, an uppercase letter and a digit; "Abcdef12" fails only
        // on length (eight) and "abcdefg12" fails only for lacking an uppercase letter.
        assertTrue(viewModel.isPasswordValid("Abcdefg12"))
        assertFalse(viewModel.isPasswordValid("Abcdef12"))
        assertFalse(viewModel.isPasswordValid("abcdefg12"))
        assertTrue(viewModel.isEmailValid("rider@example.com"))
        // Without an "@" the email is rejected; a name of only spaces is rejected the same way as
        // an empty one.
        assertFalse(viewModel.isEmailValid("rider.example.com"))
        assertFalse(viewModel.isNameValid("  "))
    }
}
