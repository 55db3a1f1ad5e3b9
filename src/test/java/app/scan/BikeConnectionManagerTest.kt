/*
 * Tests BikeConnectionManager's scanning, connection and the reports it receives against
 * StandInBike devices advertised under BikeGattShadow. Device configs live in an in-memory Room
 * table reached through userDao, and DeviceConfigRepository and the scan managers read them from
 * there. Each test either scans with filters built from synced configs, connects by serial through
 * a scan, or connects straight to the bike's device. It then drives the main looper with idle
 * until callbacks and LiveData values arrive. config() both builds the vendor config and inserts
 * it, so the manager can match the bike against it.
 */
package app.scan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.room.Room
import api.VendorApi
import app.bike.protocol.RideBikeInformation
import app.ble.device.BikeBleClient
import app.ble.device.BikeConnection
import app.data.BackendStandIn
import app.di2.ApiClients
import app.model.ConnectionState
import app.repository.DeviceConfigRepository
import blebike.BikeGattShadow
import blebike.FakeAndroidKeyStore
import blebike.StandInBike
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import network.AuthInterceptor
import network.ErrorInterceptor
import network.ErrorNotifier
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tw.com.prinevia.bikonnect2.data.DeviceConfig
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BikeGattShadow::class])
class BikeConnectionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: BikonnectRoomDatabase
    private lateinit var repository: DeviceConfigRepository
    private lateinit var manager: BikeConnectionManager
    private lateinit var bike: StandInBike

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // The connect and scan permissions are granted before the managers are built.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        db = Room.inMemoryDatabaseBuilder(app, BikonnectRoomDatabase::class.java).allowMainThreadQueries().build()
        // The deviceConfig table's DAO is the database's userDao() (see BikonnectRoomDatabase).
        repository = DeviceConfigRepository(vendorApi(), db.userDao())
        // Both scan managers share the one repository, so they read the same device configs.
        manager = BikeConnectionManager(BleScanManager2(repository), BleScanManager(repository), BikeConnection(app), BikeBleClient(app), BluetoothContextHolder(app))
        // The bike advertises vendor V001's service UUID under the name HMI-0001, which the
        // connect tests use as the serial.
        bike = StandInBike("V001", uuid("fff0"), uuid("fff1"), uuid("fff2"), name = "HMI-0001")
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun scanWithTheSyncedVendorsFindsTheBikeByItsServiceUuidOnly() {
        // A new repository is built inside use, so its client is made after BackendStandIn starts,
        // while the setUp repository's client was made before any backend existed. Sync writes
        // rows into the shared deviceConfig table, and use closes the backend afterwards.
        BackendStandIn().use { runBlocking { DeviceConfigRepository(vendorApi(), db.userDao()).syncDeviceConfigs() } }
        bike.advertise()
        // A second device advertises a different service UUID and name, so only the filters can
        // keep it out.
        StandInBike("V009", uuid("abc0"), uuid("abc1"), uuid("abc2"), address = "C0:FF:EE:00:00:09", name = "OTHER").advertise()
        val scanner = manager.scanManager
        // Only service UUIDs from the synced configs form the filters; the name plays no part.
        scanner.startScan(repository.loadAllDeviceConfigs().map { ScanFilter.Builder().setServiceUuid(android.os.ParcelUuid.fromString(it.serviceUuid)).build() })
        idle { scanner.resultLiveData.value != null }
        scanner.stopScan()
        val found = scanner.resultLiveData.value!!
        assertEquals(listOf(bike.device.address), found.map { it.device.address })
        // The found result maps back to V001's config through its service UUID.
        assertEquals("V001", scanner.findDeviceConfig(found[0])?.vendorId)
    }

    @Test
    fun connectScansForTheSerialConnectsTheDefaultBikeAndReportsItsState() {
        var result: Boolean? = null
        bike.advertise()
        // The failure callback sets result to false, so either outcome ends the wait.
        manager.connect("HMI-0001", config(), { result = it }, { result = false })
        idle { result != null && manager.connecting.value == true }
        assertEquals(true, result)
        assertEquals(ConnectionState.HMI, manager.connectionState.value)
        assertEquals("HMI-0001", manager.serialNumber)
        // Once connected, the scan has been stopped.
        assertEquals(false, manager.scanManager.scanningState.get())

        // Disconnecting must clear connecting and put the state back to NONE.
        manager.disconnectHmi()
        idle { manager.connecting.value == false }
        assertEquals(ConnectionState.NONE, manager.connectionState.value)
    }

    @Test
    fun aBikeThatRefusesTheVendorKeyIsNotKeptAsTheCurrentDevice() {
        var result: Boolean? = null
        bike.advertise()
        // The UUIDs match the bike's but the vendor is V002, so the bike is found and then refuses
        // the key.
        val otherVendor = DeviceConfig("V002", uuid("fff0").toString(), uuid("fff1").toString(), uuid("fff2").toString(), 1)
        // The failure callback sets result to null, so the wait only ends when the result callback
        // reports and connecting goes back to false.
        manager.connect("HMI-0001", otherVendor, { result = it }, { result = null })
        idle { result != null && manager.connecting.value == false }
        assertEquals(false, result)
        assertEquals(null, manager.serialNumber)
        assertEquals(ConnectionState.NONE, manager.connectionState.value)
    }

    @Test
    fun rideInfoAndLockReportsFromTheBikeReachTheManager() {
        connected()
        // The tenths arguments arrive divided by ten: speed 254 gives 25.4, range 421 gives 42.1
        // and power 1805 gives 180.5. The expected 87 and false are not among the sent values.
        bike.sendRideInfo(gear = 3, speedTenths = 254, rangeTenths = 421, cadence = 72, powerTenths = 1805)
        idle { manager.batteryStatus.value != null }
        val info = manager.batteryStatus.value as RideBikeInformation
        assertEquals(RideBikeInformation(3, 25.4, 87, 42.1, 72, 180.5, false), info)

        bike.locked = true
        var done = false
        // refreshLockStatus runs on its own thread, so idle can keep draining the main looper
        // while the call is in progress.
        Thread { manager.refreshLockStatus(); done = true }.start()
        // The status is posted to the main looper: wait until it has been delivered there.
        idle { done && manager.lockStatus.value != null }
        assertEquals(LockStatus.LOCK, manager.lockStatus.value)
    }

    private fun connected() {
        var result: Boolean? = null
        // connectDevice is given the device directly, skipping the scan that connect by serial
        // does.
        manager.connectDevice(bike.device, config()) { result = it }
        idle { result != null }
        assertTrue(result!!)
    }

    /** The base URL is read when the client is made: made after BackendStandIn starts, it calls the stand-in. */
    private fun vendorApi() = ApiClients.create(VendorApi::class.java, AuthInterceptor(db.dashboardDao()), ErrorInterceptor(ErrorNotifier()))

    /**
     * The insert puts V001 in the deviceConfig table, so the manager finds the same config the
     * test passes in.
     */
    private fun config() = DeviceConfig("V001", uuid("fff0").toString(), uuid("fff1").toString(), uuid("fff2").toString(), 1)
        .also { db.userDao().batchInsertDeviceConfigs(arrayOf(it)) }

    /**
     * Expands a 16-bit short UUID into the Bluetooth base UUID.
     */
    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    /**
     * Each pass advances the main looper by 10 ms, so delayed posts fire. After 20 seconds it
     * returns without failing, and the assertions that follow report the missing state.
     */
    private fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(1)
        }
    }
}
