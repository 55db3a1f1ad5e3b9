/*
 * Drives BikeConnection against a StandInBike over the shadowed GATT layer. The tests cover the
 * vendor-key handshake, odometer, charge and serial reads, lock commands, block-wise firmware
 * upload and the rejection of an unparsable reply. Every test connects first through connect,
 * which steps the main looper until the connect callback arrives. Blocking reads and uploads then
 * run through offMain, so that the main looper stays free to deliver the BLE callbacks while idle
 * steps it. The bike and the connection are rebuilt before each test, and the connection's UUIDs
 * must match the ones the bike was built with.
 */
package app.ble.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.os.ParcelUuid
import app.bike.protocol.LockState
import blebike.BikeGattShadow
import blebike.FakeAndroidKeyStore
import blebike.StandInBike
import java.time.Duration
import java.util.UUID
import no.nordicsemi.android.ble.exception.InvalidDataException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BikeGattShadow::class])
class BikeConnectionTest {
    private val service = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
    private lateinit var bike: StandInBike
    private lateinit var connection: BikeConnection

    @Before
    fun setUp() {
        // Installed before BikeConnection is built, so it is in place for the handshake.
        FakeAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions from Android 12 on; they
        // are granted here together with an enabled adapter before any connection is tried.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The bike serves characteristics fff1 and fff2 under service. The connection below is
        // pointed at the same three UUIDs, with fff1 as its rx and fff2 as its tx.
        bike = StandInBike("V001", service, uuid("fff1"), uuid("fff2"))
        connection = BikeConnection(app).apply {
            serviceUuid = ParcelUuid(service)
            rxUuid = ParcelUuid(uuid("fff1"))
            txUuid = ParcelUuid(uuid("fff2"))
        }
    }

    @Test
    fun connectsChecksTheVendorKeyAndReadsOdometerAndCharge() {
        assertTrue(connect("V001"))
        assertEquals(1234.5, offMain { connection.readDistanceTraveled() }!!, 0.001)
        assertEquals(87, offMain { connection.readStateOfCharge() })
        assertEquals("BAT-2024-000123", offMain { connection.readSerialNumber(3000L) })
    }

    @Test
    fun aBikeOfAnotherVendorRefusesTheKeyAndTheLinkIsDropped() {
        // V002 differs from the bike's V001, so the handshake fails. The link drop comes later, so
        // the test waits for it before checking.
        assertFalse(connect("V002"))
        idle { !connection.isConnected }
        assertFalse(connection.isConnected)
    }

    @Test
    fun lockCommandLocksTheBikeAndReadsTheStateBack() {
        assertTrue(connect("V001"))
        // Command 1 closes the lock. The bike's own locked flag shows that the command reached the
        // bike, not only that a state came back.
        assertEquals(LockState.CLOSED, offMain { connection.readStatusRecord(1) })
        assertTrue(bike.locked)
        // 0, which the lock screen sends on finding the bike locked, leaves the lock closed.
        assertEquals(LockState.CLOSED, offMain { connection.readStatusRecord(0) })
        assertTrue(bike.locked)
    }

    @Test
    fun firmwareUploadSendsChecksummedBlocksTheBikeAccepts() {
        assertTrue(connect("V001"))
        // A varied byte pattern, so any misplaced or reordered byte shows in the comparison.
        val firmware = ByteArray(512) { (it * 7 + 3).toByte() }
        val progress = ArrayList<Int>()
        connection.progressListener = { progress.add(it) }
        assertTrue(offMain { connection.uploadFile(firmware) })
        assertArrayEquals(firmware, bike.receivedFirmware.toByteArray())
        // The progress steps imply 256-byte blocks: 512 bytes go in two blocks, reported at 50 and
        // then 100 percent.
        assertEquals(listOf(50, 100), progress)
    }

    @Test
    fun aFirmwareOfNoWholeBlockIsPaddedToWholeBlocks() {
        assertTrue(connect("V001"))
        val firmware = ByteArray(300) { it.toByte() }
        assertTrue(offMain { connection.uploadFile(firmware) })
        // 300 bytes round up to two 256-byte blocks, 512 bytes, so 212 bytes of 0xFF follow the
        // firmware.
        assertArrayEquals(firmware + ByteArray(212) { 0xFF.toByte() }, bike.receivedFirmware.toByteArray())
    }

    @Test(expected = InvalidDataException::class)
    fun aReplyThatCannotBeParsedIsRejected() {
        assertTrue(connect("V001"))
        bike.garbleNextReply = true
        // The exception is thrown on the worker thread, captured by offMain and rethrown here,
        // which is how it reaches JUnit's expected check.
        offMain { connection.readStatusRecord(0xFF) }
    }

    /**
     * Places a 16-bit short UUID into the Bluetooth base UUID, the same form as service.
     */
    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    private fun connect(vendor: String): Boolean {
        var result: Boolean? = null
        // The callback arrives through the main looper, so idle must keep stepping it. A timeout
        // leaves result null, and connect then returns false.
        connection.connectVehicle(bike.device, vendor, connectResult = { result = it })
        idle { result != null }
        return result == true
    }

    /** Runs a blocking BLE call off the main thread while the main looper (Nordic's handler) runs. */
    private fun <T> offMain(block: () -> T): T {
        var out: Result<T>? = null
        // runCatching keeps the exception from dying with the thread, so getOrThrow can rethrow it
        // on the test thread.
        Thread { out = runCatching(block) }.start()
        idle { out != null }
        return out!!.getOrThrow()
    }

    private fun idle(done: () -> Boolean) {
        // Gives up after 20 seconds without failing. The caller's next assertion reports the
        // timeout.
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass advances the main looper's clock by 10 ms, which runs posted BLE callbacks
            // and timeouts. The 1 ms sleep gives the worker thread time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(1)
        }
    }
}
