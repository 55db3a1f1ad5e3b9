/*
 * Tests NoticeViewModel without the app's dependency graph. Each test wires its own API clients
 * and repositories to an in-memory Room database and a BackendStandIn. The test registers and logs
 * in through the APIs, saves the authentication, registers a bike and makes the backend file a
 * notice. refreshAndWait then triggers a refresh and pumps the main looper until the view model
 * publishes a list; this runs once with the backend up and once after closing it.
 */
package app.notices

import android.app.Application
import androidx.room.Room
import api.AuthApi
import api.BikeApi
import api.ModuleApi
import api.NoticeApi
import api.RegisterApi
import app.callbacks.NoticeViewModel
import app.data.BackendStandIn
import app.di2.ApiClients
import app.misc.ContextResources
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.NoticeFetcher
import kotlinx.coroutines.runBlocking
import network.AuthInterceptor
import network.ErrorInterceptor
import network.ErrorNotifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.Notice
import tw.com.prinevia.bikonnect2.data.Notification
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

/** Notices tab (job 11): pull-to-refresh loads the user's notices, each paired with its bike. */
@RunWith(RobolectricTestRunner::class)
class NoticeViewModelTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private lateinit var db: BikonnectRoomDatabase

    /**
     * Every client gets an AuthInterceptor over the test database's dashboard DAO, the same one
     * saveAuthentication writes to, so clients built after login carry its credentials.
     */
    private fun <T> api(type: Class<T>): T = ApiClients.create(type, AuthInterceptor(db.dashboardDao()), ErrorInterceptor(ErrorNotifier()))

    @Before
    fun setUp() {
        // mInstance is assigned before anything is built, so code that reads ContextResources
        // finds this application context.
        ContextResources.mInstance = ContextResources(context)
        backend = BackendStandIn()
        // allowMainThreadQueries lets Room calls run on the test thread; the database lives only
        // until tearDown closes it.
        db = Room.inMemoryDatabaseBuilder(context, BikonnectRoomDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        db.close()
        backend.close()
    }

    private fun refreshAndWait(viewModel: NoticeViewModel): List<Pair<Notice, Any?>> {
        viewModel.refresh()
        // Polls for up to ten seconds, sleeping 20 ms and draining the main looper each round so
        // LiveData values posted to it get delivered.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.noticesLiveData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // Past the deadline the value is still read with !!, so a refresh that never publishes
        // fails here with a NullPointerException.
        return viewModel.noticesLiveData.value!!
    }

    @Test
    fun refreshPairsEachNoticeWithItsBikeAndAFailedLoadLeavesAnEmptyList() {
        val email = "rider@example.com"
        val register = api(RegisterApi::class.java)
        runBlocking {
            register.requestRegisterEmail(mapOf("email" to email, "brand" to "0F"))
            // backend.lastCode supplies the verification code the backend issued for this address
            // in the request above.
            register.register(mapOf("nickname" to "Rider", "email" to email, "password" to "secret123",
                "code" to backend.lastCode(email), "platform" to "Android", "brand" to "0F"))
            // The login response is stored in the test database, which authorizes every call that
            // follows.
            AuthenticationRepository(api(AuthApi::class.java), db.dashboardDao()).saveAuthentication(api(AuthApi::class.java)
                .login(mapOf("email" to email, "password" to "secret123", "platform" to "Android", "brand" to "0F")))
        }
        val bikeApi = api(BikeApi::class.java)
        val bikes = BikeRepository(bikeApi, api(ModuleApi::class.java), db.pagingDao(), db.cyclingStatisticsDao(), db.authenticationDao())
        val bike = runBlocking {
            val bike = bikeApi.registerBike("City", "HM01000001")
            // refreshBikes stores the new bike locally, so the view model can pair notices with
            // it.
            bikes.refreshBikes()
            // A reminder at 20 % and a battery report of 15 % make the backend file a low-battery notice.
            bikeApi.updateCharging(bike.id, Notification.Charging(null, null, true, 20))
            bikeApi.updateMotorBatteryPower(bike.id.toString(), 12.0, 15.0, System.currentTimeMillis() / 1000)
            bike
        }
        val viewModel = NoticeViewModel(NoticeFetcher(api(NoticeApi::class.java)), bikes, context)
        // single() fails unless exactly one notice came back; its partner must be the bike whose
        // id the notice carries.
        val (notice, paired) = refreshAndWait(viewModel).single()
        assertEquals(bike.id, notice.bikeId)
        assertEquals("City", (paired as Bike).name)
        // After a successful load, orientation in the state is true.
        assertTrue(viewModel.stateLiveData.value!!.orientation)

        // With the backend closed, the refresh fails, and a new view model must publish an empty
        // list and set orientation to false.
        backend.close()
        val offline = NoticeViewModel(NoticeFetcher(api(NoticeApi::class.java)), bikes, context)
        assertTrue(refreshAndWait(offline).isEmpty())
        assertEquals(false, offline.stateLiveData.value!!.orientation)
    }
}
