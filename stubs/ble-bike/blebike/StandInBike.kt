/*
 * Connections, scan results and notifications go straight into Robolectric's shadows and the app's
 * callbacks on the main looper, with no radio in between.
 */
package blebike

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import app.crypto.SessionCrypto
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner

/**
 * Stand-in for the bike's BLE side (HMI, battery, motor controller, lock), since no bike is here.
 * It sits behind Robolectric's Bluetooth shadows: the device it creates connects through
 * ShadowBluetoothDevice, exposes the vendor service (notify rx, write tx) and answers what the app
 * writes from its own state. Encrypted commands are 80 10 80 [cmd] + one AES/CBC block; replies
 * are 08 10 00 [cmd] + AES([result, value...]). Firmware upload: F0 start (the reply carries the
 * HMI's firmware version, "v1.0.3"), F1 block count,
 * 240 raw bytes then F2 with the block's last 16 bytes (reply echoes the XOR checksum of the 256
 * bytes it received), F3 finish (checks the block count). Used by the tests only (test scope).
 */
class StandInBike(
    val vendorId: String,
    val serviceUuid: UUID,
    val rxUuid: UUID,
    val txUuid: UUID,
    address: String = "C0:FF:EE:00:00:01",
    val name: String = "EB-HMI",
) {
    // The bike's state
    var hmiSerial = "HMI-0001"
    var hmiFirmware = "1.0.3"
    var batterySerial = "BAT-2024-000123"
    var batteryHardware = "BH-2.1-rev-A"
    var batteryFirmware = "2.4.1"
    var dischargeCurrentTenths = 35
    var cycleCount = 112
    var highestTemperature = 31
    var lowestTemperature = 24
    var voltageTenths = 362
    var motorSerial = "MOT-77"
    var motorHardware = "MH-3"
    var motorFirmware = "5.0.2"
    var motorTemperature = 38
    var odometerTenthsKm = 12345L
    var stateOfCharge = 87
    var stateOfHealth = 96
    var locked = false
    var rssi = -61
    /** Replies to the next encrypted command with a frame the app cannot parse. */
    var garbleNextReply = false

    // Firmware upload
    var expectedUnits = -1
    val receivedFirmware = java.io.ByteArrayOutputStream()
    /** The size of the last upload that F3 finished whole (a later F0 starts a new file). */
    var flashedBytes = -1
    private var pendingChunk: ByteArray? = null

    val key: ByteArray = SessionCrypto().defaultKey
    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
    private val main = Handler(Looper.getMainLooper())
    private lateinit var rx: BluetoothGattCharacteristic
    /** The app's link to this bike, once it has connected. */
    var gatt: BluetoothGatt? = null

    init {
        val shadow = Shadow.extract<ShadowBluetoothDevice>(device)
        shadow.setName(name)
        shadow.setGattConnectionInterceptor { gatt -> attach(gatt) }
    }

    private fun attach(gatt: BluetoothGatt) {
        val service = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        rx = BluetoothGattCharacteristic(rxUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        rx.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        val tx = BluetoothGattCharacteristic(txUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        service.addCharacteristic(rx)
        service.addCharacteristic(tx)
        val shadow = Shadow.extract<ShadowBluetoothGatt>(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(rx)
        shadow.setRssi(rssi)
        links[gatt] = this
        this.gatt = gatt
        // Every connection succeeds and reports GATT_SUCCESS with STATE_CONNECTED, where a real
        // link can fail or time out.
        main.post { shadow.gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED) }
    }

    /**
     * Puts the bike's advertisement (its name and the vendor service UUID) in the air: the platform
     * scanner (Robolectric's ShadowBluetoothLeScanner) reports it to the scans that start from now on.
     */
    fun advertise() {
        val nameBytes = name.toByteArray()
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(serviceUuid.leastSignificantBits).putLong(serviceUuid.mostSignificantBits).array()
        val record = byteArrayOf(2, 0x01, 0x06, 17, 0x07) + uuid + byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes
        // The timestamp is System.nanoTime, while the platform stamps scan results with elapsed
        // realtime.
        val result = ScanResult(device, ScanRecord.parseFromBytes(record), rssi, System.nanoTime())
        Shadow.extract<ShadowBluetoothLeScanner>(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).addScanResult(result)
    }

    fun onWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, frame: ByteArray) {
        if (characteristic.uuid != txUuid) return
        answer(frame)?.let { notify(gatt, it) }
        if (frame.size >= 4 && frame[3] == LOCK_STATUS && !garbleNextReply) notify(gatt, lockReport())
    }

    fun onDisconnect(gatt: BluetoothGatt) = main.post {
        Shadow.extract<ShadowBluetoothGatt>(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
    }

    /**
     * Sends a ride information notification (80 .. 00: gear, speed, state of charge, travelable
     * distance, cadence, power, error flag; the 16-bit fields in tenths).
     */
    fun sendRideInfo(gear: Int, speedTenths: Int, rangeTenths: Int, cadence: Int, powerTenths: Int) =
        notify(gatt!!, frame(0x80, 0x00, byteArrayOf(0, gear.toByte()) + le16(speedTenths) + byteArrayOf(stateOfCharge.toByte()) +
            le16(rangeTenths) + byteArrayOf(cadence.toByte()) + le16(powerTenths) + byteArrayOf(0)))

    /**
     * Notifications reach onCharacteristicChanged whether or not the app has enabled them through
     * setCharacteristicNotification and the CCCD descriptor, which a real peripheral and Android
     * both require first.
     */
    private fun notify(gatt: BluetoothGatt, bytes: ByteArray) = main.post {
        Shadow.extract<ShadowBluetoothGatt>(gatt).gattCallback.onCharacteristicChanged(gatt, rx, bytes)
    }

    private fun answer(frame: ByteArray): ByteArray? {
        if (frame.size == 240) { pendingChunk = frame; return null }
        if (frame.size < 4 || frame[0] != 0x80.toByte()) return null
        val cmd = frame[3].toInt() and 0xFF
        if (cmd in 0xF0..0xF3) return firmware(cmd, frame.copyOfRange(4, frame.size))
        if (frame.size != 20) return null
        if (garbleNextReply) { garbleNextReply = false; return byteArrayOf(8, 0x10, 0, frame[3], 0) }
        val plain = aes(Cipher.DECRYPT_MODE, frame.copyOfRange(4, 20))
        val value: ByteArray? = when (cmd) {
            0x60 -> if (ascii(plain) == vendorId) byteArrayOf() else null
            0x24 -> if (plain.contentEquals(sha(vendorId))) byteArrayOf() else null
            1 -> byteArrayOf(stateOfCharge.toByte())
            49 -> byteArrayOf(stateOfHealth.toByte())
            12 -> batterySerial.take(8).toByteArray()
            0xA4 -> batterySerial.drop(8).toByteArray()
            7 -> batteryHardware.take(8).toByteArray()
            0xA5 -> batteryHardware.drop(8).toByteArray()
            13 -> batteryFirmware.toByteArray()
            32 -> byteArrayOf(stateOfCharge.toByte(), stateOfHealth.toByte()) + le16(dischargeCurrentTenths) + le16(cycleCount)
            33 -> byteArrayOf(highestTemperature.toByte(), lowestTemperature.toByte()) + le16(voltageTenths)
            16 -> hmiSerial.toByteArray()
            11 -> hmiFirmware.toByteArray()
            8 -> motorSerial.toByteArray()
            9 -> motorFirmware.toByteArray()
            14 -> motorHardware.toByteArray()
            27 -> le32(odometerTenthsKm)
            34 -> le32(odometerTenthsKm) + byteArrayOf(motorTemperature.toByte())
            37 -> {
                // The app's lock command: 1 locks; 0 (what it sends on finding the bike locked) and
                // 0xFF (a query) leave the lock as it is. The reply is the state (0 open, 1 closed).
                if (plain[0].toInt() and 0xFF == 1) locked = true
                byteArrayOf(if (locked) 1 else 0)
            }
            else -> null
        }
        return frame(0x08, cmd, if (value == null) byteArrayOf(1) else byteArrayOf(0) + value)
    }

    private fun firmware(cmd: Int, data: ByteArray): ByteArray {
        var code = 0
        var extra = byteArrayOf()
        when (cmd) {
            0xF0 -> { receivedFirmware.reset(); expectedUnits = -1; extra = "v$hmiFirmware".toByteArray() }
            0xF1 -> expectedUnits = ByteBuffer.wrap(data, 4, 4).int
            0xF2 -> {
                val block = (pendingChunk ?: byteArrayOf()) + data
                pendingChunk = null
                if (block.size != 256) code = CHECK_SUM_ERROR
                else receivedFirmware.write(block)
                extra = byteArrayOf(block.fold(0) { x, b -> x xor b.toInt() }.toByte())
            }
            0xF3 -> if (receivedFirmware.size() != expectedUnits * 16) code = CHECK_SUM_ERROR else flashedBytes = receivedFirmware.size()
        }
        return byteArrayOf(8, 3, 0, cmd.toByte(), (code shr 8).toByte(), code.toByte()) + extra
    }

    private fun lockReport() = frame(0x80, 38, byteArrayOf(0, if (locked) 1 else 0))

    private fun frame(head: Int, cmd: Int, body: ByteArray): ByteArray {
        val block = body.copyOf(16).also { for (i in body.size until 16) it[i] = 0xFF.toByte() }
        return byteArrayOf(head.toByte(), 0x10, 0, cmd.toByte()) + aes(Cipher.ENCRYPT_MODE, block)
    }

    private fun aes(mode: Int, block: ByteArray): ByteArray = Cipher.getInstance("AES/CBC/NoPadding").run {
        init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16)))
        doFinal(block)
    }

    private fun ascii(b: ByteArray) = String(b.takeWhile { it != 0xFF.toByte() && it != 0.toByte() }.toByteArray(), Charsets.US_ASCII)
    private fun sha(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).copyOf(16)
    private fun le16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())
    private fun le32(v: Long) = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v.toInt()).array()

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val LOCK_STATUS: Byte = 37
        const val CHECK_SUM_ERROR = 7
        private val links = java.util.WeakHashMap<BluetoothGatt, StandInBike>()

        @JvmStatic
        fun linkedTo(gatt: BluetoothGatt): StandInBike? = links[gatt]
    }
}
