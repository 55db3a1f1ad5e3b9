/*
 * Each test gets the pieces these repositories need. There is a backend serving a seeded
 * certificate file, a fresh in-memory database, and a Koin context offering the file-download
 * client. There is also a registered user whose token the API clients send. The ride-history test
 * also checks the Room paging source's keys and its invalidation on a write. tearDown stops Koin
 * first, so the next test's startKoin can run.
 */
package app.data

import android.content.Context
import android.net.Uri
import androidx.room.Room
import api.AuthApi
import api.BikeApi
import api.CyclingApi
import api.FileDownloadApi
import api.MqttApi
import api.RegisterApi
import api.UserApi
import app.di2.ApiClients
import app.fit.FitDecodeManager
import app.misc.ContextResources
import app.misc.ImageCompressor
import app.repository.AuthenticationRepository
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.room.RoomSQLiteQuery
import app.dao.CyclingRecordPagingSource
import app.repository.CyclingDataRepository
import app.repository.CyclingRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository
import autorecord.DefaultAutoRecordRepository
import kotlinx.coroutines.runBlocking
import network.AuthInterceptor
import network.ErrorInterceptor
import network.ErrorNotifier
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tw.com.prinevia.bikonnect2.data.AutoRecord
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import java.io.File
import java.net.URL
import java.security.MessageDigest
import kotlin.random.Random

/** UserRepository, MqttInfoRepository and the FIT download-and-decode path against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A seeded Random gives the same 1500 bytes on every run, and the backend serves them as the
     * MQTT certificate. deleteOnExit removes the file when the JVM ends.
     */
    private val cert = File.createTempFile("client", ".p12").apply { writeBytes(Random(7).nextBytes(1500)); deleteOnExit() }
    private lateinit var backend: BackendStandIn
    private lateinit var db: BikonnectRoomDatabase
    /**
     * The same accessor through which DataLayerTest reaches the stored authentication.
     */
    private val authenticationDao get() = db.dashboardDao()

    private fun <T> api(type: Class<T>): T = ApiClients.create(type, AuthInterceptor(authenticationDao), ErrorInterceptor(ErrorNotifier()))

    @Before
    fun setUp() {
        ContextResources.mInstance = ContextResources(context)
        backend = BackendStandIn("--mqtt-cert", cert.path)
        db = Room.inMemoryDatabaseBuilder(context, BikonnectRoomDatabase::class.java).allowMainThreadQueries().build()
        // The repositories take the file-download client from Koin, as the app's modules provide it.
        startKoin { modules(module { factory { api(FileDownloadApi::class.java) } }) }
        runBlocking {
            val register = api(RegisterApi::class.java)
            register.requestRegisterEmail(mapOf("email" to "rider@example.com", "brand" to "0F"))
            // The registration's token is saved directly; no separate login follows.
            AuthenticationRepository(api(AuthApi::class.java), authenticationDao).saveAuthentication(register.register(mapOf(
                "nickname" to "Rider", "email" to "rider@example.com", "password" to "secret123",
                "code" to backend.lastCode("rider@example.com"), "platform" to "Android", "brand" to "0F")))
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        backend.close()
    }

    @Test
    fun profileIsCorrectedStoredAndItsPictureUploaded() {
        val repository = UserRepository(api(UserApi::class.java), db.cyclingDao(), ImageCompressor(RuntimeEnvironment.getApplication()))
        runBlocking { repository.fixAndSyncUser() }
        // A new account has no weight or height: the app's defaults are sent and the server's answer stored.
        val stored = db.cyclingDao().loadUser()!!
        assertEquals(50f, stored.info!!.weight)
        assertEquals(160f, stored.info!!.height)
        // Checked both in Room and on the server, so both the local store and the upload happened.
        assertEquals(50f, runBlocking { api(UserApi::class.java).getUser() }.info!!.weight)

        val jpeg = File(context.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32) + ByteArray(600) { it.toByte() }) }
        val url = runBlocking { repository.uploadPicture(Uri.fromFile(jpeg)) }
        // The bytes served at the returned URL equal the file's bytes, so the picture went up
        // unchanged.
        assertArrayEquals(jpeg.readBytes(), URL(url).readBytes())
    }

    @Test
    fun mqttInfoIsStoredAndTheCertificateFetchedAgainOnlyWhenItsChecksumDiffers() {
        val repository = MqttInfoRepository(api(MqttApi::class.java), db.bikeDao())
        // Lowercase hex MD5 of the certificate, the form in which the stored checksum is compared.
        val md5 = MessageDigest.getInstance("MD5").digest(cert.readBytes()).joinToString("") { "%02x".format(it) }
        runBlocking { repository.syncMqttInfo() }
        assertEquals(md5, repository.getMqttInfo()!!.checksum)
        // getDataFolder is where the certificate is written locally, as the byte comparison shows.
        val local = ContextResources.mInstance.getDataFolder()
        assertArrayEquals(cert.readBytes(), local.readBytes())

        // Changes the local copy so that its checksum no longer matches the server's. The second
        // sync must then fetch the file again.
        local.writeBytes(byteArrayOf(1, 2, 3))
        runBlocking { repository.syncMqttInfo() }
        assertArrayEquals(cert.readBytes(), local.readBytes())
    }

    @Test
    fun aRidesFitFileIsDownloadedDecodedAndCached() {
        val bike = runBlocking { api(BikeApi::class.java).registerBike("City", "HM01000001") }
        val fit = backend.fitFile(context.filesDir, "upload.fit", 1_700_000_000L, 20)
        val cyclingApi = api(CyclingApi::class.java)
        val record: CyclingRecord = runBlocking {
            // Uploads the FIT file as multipart, with the bike id as the first part. The answer
            // carries the sid and fitUrl used below.
            cyclingApi.uploadCyclingRecord(okhttp3.RequestBody.create(null, bike.id.toString()),
                okhttp3.MultipartBody.Part.createFormData("file", fit.name, okhttp3.RequestBody.create(null, fit.readBytes())))
        }
        val repository = CyclingDataRepository(db.bikeSettingDao(), FitDecodeManager())
        // Downloads into filesDir under a name made from the sid; a null result would fail at !!.
        val downloaded = runBlocking { repository.downloadFile(context.filesDir, "${record.sid}.fit", record.fitUrl, null) }!!
        val points = repository.fitDecodeManager.decode(downloaded, record.sid)
        assertEquals(20, points.size)
        // Seconds in the file become milliseconds: 1_700_000_000 s gives 1_700_000_000_000 ms.
        assertEquals(1_700_000_000_000L, points.first().timestamp)
        // The last of 20 points has latitude 25.03 + 19 × 0.0002.
        assertEquals(25.03 + 19 * 0.0002, points.last().latitude, 1e-6)
        // The decoded distance lies within 1 m of the distance the backend computed.
        assertEquals(record.distance, points.last().distance, 1.0)
        repository.cyclingDataDao.insertAll(points)
        // The raw records read back by sid come in the order they were inserted.
        assertEquals(points.map { it.timestamp }, repository.getRawRecords(record.sid).map { it.timestamp })

        val detail = runBlocking { DefaultAutoRecordRepository(repository).fetchAutoRecord(AutoRecord(fitUrl = record.fitUrl)) }
        assertEquals(1, detail.laps.size)
        // 20 points 5 s apart span 19 × 5 = 95 s.
        assertEquals(95L, detail.summary.duration)
        // The summary distance is in km and the record's in metres, hence the division by 1000.
        assertEquals(record.distance / 1000, detail.summary.distance.toDouble(), 0.001)
        assertTrue(detail.flattenPoints.last().cumulativeDistance > 0.4f)
    }

    @Test
    fun aFileThatIsNotFitYieldsNoAutoRecord() {
        // The certificate URL is named by its MD5, so the random certificate bytes are fetched as
        // if they were a FIT file.
        val md5 = MessageDigest.getInstance("MD5").digest(cert.readBytes()).joinToString("") { "%02x".format(it) }
        val repository = CyclingDataRepository(db.bikeSettingDao(), FitDecodeManager())
        try {
            runBlocking { DefaultAutoRecordRepository(repository).fetchAutoRecord(AutoRecord(fitUrl = "${backend.url}/v1/mqtt/certificate/$md5.p12")) }
            fail("random bytes must not decode")
        } catch (e: NullPointerException) {
            // The failure surfaces as this NullPointerException, and the test pins its message.
            assertEquals("result == null", e.message)
        }
    }

    @Test
    fun theRideHistoryIsPagedNewestFirstAndAChangeInvalidatesIt() {
        val rides = CyclingRepository(db.mqttInfoDao(), db.bikeInfoDao(), db.countryDao(), db.cyclingDao(), db.cyclingRawDao(), api(CyclingApi::class.java))
        (1..5).forEach { rides.saveRecord(CyclingRecord(sid = "s$it", startTime = it * 100L, isUploaded = true)) }
        val source = CyclingRecordPagingSource(db as BikonnectRoomDatabase_Impl,
            RoomSQLiteQuery.acquire("SELECT * from cycling where is_uploaded=1 ORDER BY start_time DESC", 0), "cycling")
        // A refresh with no key starts at the top. A load size of 2 gives s5 and s4 and leaves 3
        // rows after them.
        val first = runBlocking { source.load(LoadParams.Refresh(null, 2, false)) } as LoadResult.Page
        assertEquals(listOf("s5", "s4"), first.data.map { it.sid })
        assertEquals(3, first.itemsAfter)
        // The keys act as row offsets: key 4 skips four rows and leaves only s1.
        val last = runBlocking { source.load(LoadParams.Append(4, 2, false)) } as LoadResult.Page
        assertEquals(listOf("s1"), last.data.map { it.sid })
        // Key 5 lies past the last row, so there is no next page.
        assertEquals(null, (runBlocking { source.load(LoadParams.Append(5, 2, false)) } as LoadResult.Page).nextKey)

        rides.saveRecord(CyclingRecord(sid = "s6", startTime = 600L, isUploaded = true))
        // Room tells the source on its own executor, a moment after the write.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s.
        while (!source.isInvalid() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(source.isInvalid())
    }
}
