/*
 * Records a ride with CyclingService from simulated GPS fixes, then checks the FIT file it writes
 * and the upload of that ride. Koin supplies the service with a GPS LocationProvider over the
 * shared LocationManager and a CyclingDataSource writing to an in-memory Room database. The test
 * feeds each fix through the shadow LocationManager and waits until the data source has stored a
 * new row before sending the next one. After stopRide it decodes the FIT file and compares the
 * track, then signs up, registers a bike, uploads the record and reads the ride list back from the
 * backend.
 */
package app.ride

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.room.Room
import api.AuthApi
import api.BikeApi
import api.CyclingApi
import api.RegisterApi
import app.data.BackendStandIn
import app.di2.ApiClients
import app.fit.FitDecodeManager
import app.location.CyclingDataSource
import app.location.LocationProvider
import app.misc.ContextResources
import app.repository.AuthenticationRepository
import app.repository.CyclingDataRepository
import app.repository.CyclingRepository
import gpslocation.GpsLocationProvider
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
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import java.io.File

/** A ride recorded by CyclingService from GPS fixes, written to a FIT file and uploaded. */
@RunWith(RobolectricTestRunner::class)
class CyclingServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same LocationManager instance feeds the Koin GpsLocationProvider and receives the
     * simulated fixes, which is how those fixes reach the service.
     */
    private val locationManager = context.getSystemService(LocationManager::class.java)!!
    private lateinit var backend: BackendStandIn
    private lateinit var db: BikonnectRoomDatabase
    private fun <T> api(type: Class<T>): T = ApiClients.create(type, AuthInterceptor(db.dashboardDao()), ErrorInterceptor(ErrorNotifier()))

    @Before
    fun setUp() {
        ContextResources.mInstance = ContextResources(context)
        // Fine location is granted before the service is built, so its location requests are not
        // refused for lack of the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        backend = BackendStandIn()
        db = Room.inMemoryDatabaseBuilder(context, BikonnectRoomDatabase::class.java).allowMainThreadQueries().build()
        // Koin must be started before the service is built, because the service takes these
        // instances from it; stopKoin in tearDown is needed because starting Koin a second time in
        // the same process throws.
        startKoin {
            modules(module {
                single<LocationProvider> { GpsLocationProvider(locationManager) }
                // The data source writes through this test database's bikeSettingDao, which the
                // ride loop below polls.
                single { CyclingDataSource(CyclingDataRepository(db.bikeSettingDao(), FitDecodeManager())) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        backend.close()
    }

    /**
     * Drains the main looper and sleeps 20 ms on each pass so work posted from other threads gets
     * delivered; after 10 seconds check throws IllegalStateException("timed out").
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun rideFromGpsFixesIsWrittenToAFitFileAndUploaded() {
        // The ride is started as a plain (non e-bike) ride: the service is created and then given
        // one start command with flags 0 and startId 1.
        val controller = Robolectric.buildService(CyclingService::class.java, Intent().putExtra("EBIKE_RIDE", false))
            .create().startCommand(0, 1)
        val service = controller.get()
        // startRide is only called once the service reports that orientation is ready.
        idleUntil { service.readyEvent.value?.orientation == true }
        service.startForegroundNotification()
        service.startRide()
        assertEquals(65535, shadowOf(service).lastForegroundNotificationId)

        val fed = listOf(25.0330 to 121.5654, 25.0340 to 121.5660, 25.0350 to 121.5668)
        for ((lat, lon) in fed) {
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lon; altitude = 12.0; speed = 5f; time = System.currentTimeMillis()
            })
            // The row count is taken before each fix and must grow before the next fix is sent, so
            // every fix is stored one at a time.
            val stored = db.bikeSettingDao().raw("temp_id").size
            idleUntil { db.bikeSettingDao().raw("temp_id").size > stored }
        }
        service.stopRide()
        idleUntil { service.getRideInfoLive().value != null }
        val record = service.getRideInfoLive().value!!

        val decoded = FitDecodeManager().decode(File(record.fitPath), "ride")
        // Several records can share one fix; rounding to four decimals and distinct keep one entry
        // per fix in first-seen order, so three fixes give exactly three entries.
        val track = decoded.map { "%.4f,%.4f".format(it.latitude, it.longitude) }.distinct()
        assertEquals(fed.map { "%.4f,%.4f".format(it.first, it.second) }, track)
        // Each step is about 0.001° north with a small eastward shift, roughly 126 m and then 137
        // m, which is about 264 m in all, inside the 200..300 range.
        assertTrue(record.distance in 200.0..300.0)
        assertTrue(record.endTime >= record.startTime)

        // The upload needs a signed-in account: signIn saves an authentication in dashboardDao,
        // which the AuthInterceptor of clients made after it reads.
        signIn()
        val bike = runBlocking { api(BikeApi::class.java).registerBike("City", "HM01000001") }
        val rides = CyclingRepository(db.mqttInfoDao(), db.bikeInfoDao(), db.countryDao(), db.cyclingDao(), db.cyclingRawDao(), api(CyclingApi::class.java))
        // The record is tied to the bike just registered before it is uploaded.
        runBlocking { rides.uploadFitFile(record.apply { bikeId = bike.id }) }
        val listed = runBlocking { rides.fetchApiDataList(null) }.data!!
        // Exactly one ride is listed, and its start time is the recorded one.
        assertEquals(listOf(record.startTime), listed.map { it.startTime })
    }

    private fun signIn() = runBlocking {
        val email = "rider@example.com"
        val register = api(RegisterApi::class.java)
        register.requestRegisterEmail(mapOf("email" to email, "brand" to "0F"))
        // The code comes from backend.lastCode, so it is only valid after the requestRegisterEmail
        // call above.
        val registered = register.register(mapOf("nickname" to "Rider", "email" to email, "password" to "secret123",
            "code" to backend.lastCode(email), "platform" to "Android", "brand" to "0F"))
        AuthenticationRepository(api(AuthApi::class.java), db.dashboardDao()).saveAuthentication(registered)
    }
}
