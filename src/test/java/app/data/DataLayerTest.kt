/*
 * Runs the data layer against the local backend under Robolectric, with a fresh in-memory Room
 * database for each test. Every API client is built with an auth interceptor given this database's
 * authentication DAO and an error interceptor that reports to the test's notifier. signIn
 * registers with the code the backend issued, logs in and stores the token and user, and most
 * tests start from it. The tests then check token storage and authorisation, error answers, bike
 * sync into Room, and cursor paging of uploaded rides. setUp must run before any api call, because
 * the interceptors are bound to db.
 */
package app.data

import android.content.Context
import androidx.room.Room
import api.AuthApi
import api.BikeApi
import api.CyclingApi
import api.ModuleApi
import api.RegisterApi
import api.UserApi
import app.di2.ApiClients
import app.misc.ContextResources
import app.model.PagingType
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.CyclingRepository
import app.settings.BikeIotSettings
import kotlinx.coroutines.runBlocking
import network.AuthInterceptor
import network.ErrorInterceptor
import network.ErrorNotifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.data.Authentication
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.data.Paging
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Recreated in setUp and closed in tearDown, so no account or bike carries over between tests.
     */
    private lateinit var backend: BackendStandIn
    private lateinit var db: BikonnectRoomDatabase
    /**
     * One notifier for the whole test instance, so a handler set on it in a test sees errors from
     * every client built by api.
     */
    private val notifier = ErrorNotifier()

    // The database's accessor names are not its tables' names (see BikonnectRoomDatabase).
    private val authenticationDao get() = db.dashboardDao()
    /**
     * Getters, not stored values: they read db after setUp has assigned it, whereas a property
     * initialised at construction would touch the lateinit db too early.
     */
    private val userDao get() = db.cyclingDao()

    /**
     * A new client per call, but every client shares this test's DAO and notifier, so clients
     * built after signIn send the stored token.
     */
    private fun <T> api(type: Class<T>): T = ApiClients.create(type, AuthInterceptor(authenticationDao), ErrorInterceptor(notifier))

    @Before
    fun setUp() {
        // Sets the shared instance to this test's application before any code reads it.
        ContextResources.mInstance = ContextResources(context)
        backend = BackendStandIn()
        // Main-thread queries are allowed because the tests call the DAOs directly on the test
        // thread.
        db = Room.inMemoryDatabaseBuilder(context, BikonnectRoomDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        db.close()
        backend.close()
    }

    private fun signIn(email: String): Authentication = runBlocking {
        val register = api(RegisterApi::class.java)
        // The registration code must be requested first: lastCode on the next line reads the code
        // the backend issued for this email.
        register.requestRegisterEmail(mapOf("email" to email, "brand" to "0F"))
        val registered = register.register(mapOf("nickname" to "Rider", "email" to email, "password" to "secret123",
            "code" to backend.lastCode(email), "platform" to "Android", "brand" to "0F"))
        val repository = AuthenticationRepository(api(AuthApi::class.java), authenticationDao)
        repository.saveAuthentication(registered)
        val authentication = repository.authenticationService.login(mapOf("email" to email, "password" to "secret123",
            "platform" to "Android", "brand" to "0F"))
        // Saved after the registration answer; the first test expects exactly one stored token
        // afterwards, the login's.
        repository.saveAuthentication(authentication)
        // The login answer must carry a user, and it is stored so loadUser finds it.
        userDao.insertUser(authentication.user!!)
        authentication
    }

    @Test
    fun signInStoresOneTokenAndTheUserAndTheTokenAuthorisesLaterCalls() {
        val authentication = signIn("rider@example.com")
        val stored = authenticationDao.loadAllAuthentications()
        assertEquals(listOf(authentication.accessToken), stored.map { it.accessToken })
        assertEquals(authentication.user!!.id, stored.single().userId)
        assertEquals("rider@example.com", userDao.loadUser()!!.email)
        // A user without a local picture keeps none, so the home shows the picture from the backend.
        assertNull(userDao.loadUser()!!.info?.pictureUri)
        // A profile row without a cover picture (NULL, as the version 4 migration copies older rows) still loads.
        db.openHelper.writableDatabase.execSQL("UPDATE user SET coverPicture = NULL, height = 170")
        // The NULL cover picture written by the SQL above loads as an empty string rather than
        // failing.
        assertEquals("", userDao.loadUser()!!.info!!.coverPicture)
        // Succeeds only because the interceptor sends the token stored by signIn.
        assertEquals("rider@example.com", runBlocking { api(UserApi::class.java).getUser() }.email)
    }

    @Test
    fun errorAnswersBecomeTheAppsExceptions() {
        var signedOut = false
        // Set before the unauthenticated call, so the assertion on signedOut shows the error
        // interceptor reached the notifier.
        notifier.onError = { signedOut = true }
        try {
            runBlocking { api(UserApi::class.java).getUser() }
            fail("no token must be refused")
        } catch (e: BikonnectException.Api) {
            assertEquals("E0002", e.firstCode)
        }
        assertTrue(signedOut)
        signIn("rider@example.com")
        try {
            // Sent after a real sign-in, so the refusal comes from the wrong password and not from
            // an unknown account.
            runBlocking { api(AuthApi::class.java).login(mapOf("email" to "rider@example.com", "password" to "wrong-pass")) }
            fail("a wrong password must be refused")
        } catch (e: BikonnectException.Api) {
            assertEquals("E0102", e.firstCode)
        }
    }

    @Test
    fun bikeListSyncsIntoRoomAndDropsBikesNoLongerOwned() {
        signIn("rider@example.com")
        val bikeApi = api(BikeApi::class.java)
        val first = runBlocking { bikeApi.registerBike("City", "HM01000001") }
        val second = runBlocking { bikeApi.registerBike("Trail", "HM01000002") }
        val repository = BikeRepository(bikeApi, api(ModuleApi::class.java), db.pagingDao(), db.cyclingStatisticsDao(), db.authenticationDao())
        runBlocking { repository.refreshBikes() }
        assertEquals(setOf("City", "Trail"), repository.bikeDao.getAllBikes().map { it.name }.toSet())
        // After the refresh, the settings singleton holds the first registered bike's id.
        assertEquals(first.id, BikeIotSettings.instance.bikeId)

        runBlocking { bikeApi.deleteBike(second.id) }
        runBlocking { repository.refreshBikes() }
        // The bike deleted at the backend is also gone from Room after the next refresh.
        assertEquals(listOf(first.id), repository.bikeDao.getAllBikes().map { it.id })
    }

    @Test
    fun uploadedRidesAreListedPageByPageWithTheStoredCursor() {
        signIn("rider@example.com")
        val bike = runBlocking { api(BikeApi::class.java).registerBike("City", "HM01000001") }
        val repository = CyclingRepository(db.mqttInfoDao(), db.bikeInfoDao(), db.countryDao(), userDao, db.cyclingRawDao(),
            api(CyclingApi::class.java))
        // Start time in seconds; each ride starts 3600 s after the previous one.
        val start = 1_700_000_000L
        for (n in 0 until 3) {
            val fit = backend.fitFile(context.filesDir, "ride$n.fit", start + n * 3600, 20 + n)
            runBlocking { repository.uploadFitFile(CyclingRecord(fitPath = fit.path, bikeId = bike.id)) }
        }

        val first = runBlocking { repository.fetchApiDataList(null) }
        // Three rides are uploaded, so the backend answers with 2 on the first page and 1 on the
        // second.
        assertEquals(2, first.data!!.size)
        assertTrue(repository.insertPaging(Paging(type = PagingType.CYCLING, cursors = first.paging!!.cursors)))
        // The cursor is read back from the stored paging row rather than taken from the answer, so
        // storage is part of what is tested.
        val cursor = db.bikeInfoDao().loadPaging(PagingType.CYCLING)!!.cursors.after
        val second = runBlocking { repository.fetchApiDataList(cursor) }
        assertEquals(1, second.data!!.size)
        // An empty after cursor marks the last page.
        assertEquals("", second.paging!!.cursors.after)

        (first.data!! + second.data!!).forEach { repository.saveRecord(it.apply { isUploaded = true }) }
        val listed = repository.getUploadedRecords()
        assertEquals(3, listed.size)
        // Newest first: the last ride, starting at start + 7200, heads the list.
        assertEquals(listed.sortedByDescending { it.startTime }, listed)
        assertEquals(start + 2 * 3600, listed.first().startTime)
    }
}
