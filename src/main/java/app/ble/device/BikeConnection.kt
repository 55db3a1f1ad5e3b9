/*
 * Manages one BLE link to an e-bike: it finds a vendor service's notify and write characteristics,
 * sends 4-byte-headed command frames and waits for the matching notification as the reply. Status
 * and key reads go through sendEncrypted, which encrypts everything after the header with AES
 * under a key from SessionCrypto, then chains the write to a notification wait via
 * enqueueWithNotify. Firmware upload uses unencrypted private frames from sendPrivateRequest in a
 * fixed order: start, block count, 256-byte blocks, finish. The replies are read with blocking
 * awaits, so callers must run off the main thread. The cancelled flag and the characteristics are
 * shared across these calls.
 */
package app.ble.device

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.ParcelUuid
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import app.bike.protocol.DeviceInfo
import app.bike.protocol.DeviceInfoCommand
import app.bike.protocol.InfoCommand
import app.bike.protocol.KeyCommand
import app.bike.protocol.LockState
import app.bike.protocol.ReportCommand
import app.bike.protocol.StatusCommand
import app.core.HexFormatter
import app.credentials.CredentialCallback
import app.delegates.CallbackDelegate
import app.firmware.UpdateStateMapper
import app.vehicle.status.Battery2
import app.vehicle.status.BatteryStatus
import app.vehicle.status.Controller2
import app.vehicle.status.ControllerStatus

import app.timeout.TimeoutHolder

import java.nio.ByteBuffer
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.concurrent.atomic.AtomicBoolean

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.WaitForValueChangedRequest
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.data.MutableData
import app.packet.ResponseCallback

import app.crypto.SessionCrypto

import app.keystore.KeyStoreHolder

/**
 * BLE connection manager for electric bike communication.
 *
 * Commands are written to the write characteristic and answered via notifications.
 * Encrypted commands keep their 4-byte header in plain text; the rest is
 * padded with 0xFF to one AES block and encrypted with AES/CBC.
 *
 * @param context Android context for BLE operations
 *
 * @see SessionCrypto Encryption session
 */
open class BikeConnection(
    context: Context
) : BleManager(context) {

    /**
     * Must be set before connecting; isRequiredServiceSupported rejects the device while it is
     * null.
     */
    var serviceUuid: ParcelUuid? = null

    /**
     * UUID of the notify characteristic inside the service named by serviceUuid; it is required
     * for the link to be accepted.
     */
    var rxUuid: ParcelUuid? = null

    /**
     * UUID of the write characteristic inside the service named by serviceUuid; it is required for
     * the link to be accepted.
     */
    var txUuid: ParcelUuid? = null

    var primaryCallback: CallbackDelegate? = null

    var secondaryCallback: CallbackDelegate? = null

    /**
     * Assigning it also registers it as the manager's connection observer, so it receives connect
     * and disconnect events; assigning null passes null to setConnectionObserver as well.
     */
    var timeoutHolder: TimeoutHolder? = null
        set(value) { field = value; setConnectionObserver(value) }

    /** Characteristic for receiving notifications */
    var notifyCharacteristic: BluetoothGattCharacteristic? = null

    /** Characteristic for sending commands */
    var writeCharacteristic: BluetoothGattCharacteristic? = null

    /** Listener for connection log messages */
    var logListener: ((Int, String) -> Unit)? = null

    /** Listener for progress updates while sending file blocks */
    var progressListener: ((Int) -> Unit)? = null

    /** Receives the firmware version that [requestVersion] reads */
    var versionListener: ((String?) -> Unit)? = null

    /** Receives the file-start reply's result code and the text after it (the HMI's firmware version). */
    var messageListener: ((Int, String) -> Unit)? = null

    /** Receives unsolicited notifications once connected */
    var notificationCallback: DataReceivedCallback? = null

    /** Encryption session manager */
    val cryptoSession = SessionCrypto()

    /**
     * Checked between upload steps and before each 256-byte block; uploadFile resets it to false
     * on entry, so a cancel must come while the upload is running.
     */
    val cancelled = AtomicBoolean(false)

    init {
        // Create the RSA key pair in the Android keystore when it does not exist yet
        val keystoreHolder = KeyStoreHolder()
        // The Android keystore takes a null load parameter; without load() the alias lookup below
        // would fail.
        keystoreHolder.keyStore = KeyStore.getInstance("AndroidKeyStore")
        keystoreHolder.keyStore!!.load(null)

        // The alias persists in the platform keystore, so the RSA pair is generated only on the
        // first construction and reused by every later instance.
        if (!keystoreHolder.keyStore!!.containsAlias("Bikonnect")) {
            val keyGen =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
            val spec =
                KeyGenParameterSpec.Builder(
                    "Bikonnect",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()

            // The spec limits the key to RSA PKCS#1 encryption and decryption with SHA-256 or
            // SHA-512 digests.
            keyGen.initialize(spec)
            keyGen.generateKeyPair()
        }
        // SessionCrypto uses this holder to decrypt its stored session key in sendEncrypted.
        cryptoSession.keyStoreHolder = keystoreHolder
        // The lambda reads logListener when each message is logged, so a listener assigned after
        // construction still receives crypto log lines.
        cryptoSession.dispatcher = { level, message -> logListener?.invoke(level, message) }
    }

    /** Finds the vendor service's notify (rx) and write (tx) characteristics. */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        // Returns false when serviceUuid is unset or the device lacks the service, and the
        // connection is then rejected.
        val service = serviceUuid?.let { gatt.getService(it.uuid) } ?: return false
        notifyCharacteristic = rxUuid?.let { service.getCharacteristic(it.uuid) }
        writeCharacteristic = txUuid?.let { service.getCharacteristic(it.uuid) }
        // Both characteristics must exist; a device that has only one of them is treated as
        // unsupported.
        return notifyCharacteristic != null && writeCharacteristic != null
    }

    /** Unsolicited frames (ride info, lock state, crash alarm) go to notificationCallback (NotificationHandler). */
    override fun initialize() {
        // The callback is attached before notifications are enabled, so the first unsolicited
        // frame already reaches it; if it is null, notifications are still enabled but have no
        // handler.
        notificationCallback?.let { setNotificationCallback(notifyCharacteristic).with(it) }
        enableNotifications(notifyCharacteristic).enqueue()
    }

    /**
     * After invalidation, enqueueWithNotify throws NullPointerException until services are
     * discovered again, so no command can be sent in the meantime.
     */
    override fun onServicesInvalidated() {
        notifyCharacteristic = null
        writeCharacteristic = null
    }

    /** Reads the RSSI for the periodic poll (see readRssiThen). */
    fun requestValue(block: (Int) -> Unit) = readRssiThen(block)

    /**
     * Reads the e-bike computer's firmware version and hands it to versionListener before returning
     * (a blocking read: fetchEquipmentUpdate, its caller, runs on the IO dispatcher and sends it next).
     */
    fun requestVersion() {
        // Any failure, such as a timeout or a disconnect, is caught and reported to
        // versionListener as null rather than thrown.
        versionListener?.invoke(try { readStringValue(DeviceInfoCommand.FIRMWARE_VERSION.id, CmdTimeout) } catch (e: Exception) { null })
    }

    /**
     * Logs a message via the registered listener.
     *
     * @param level Log level
     * @param message Message to log
     */
    fun logMessage(
        level: Int,
        message: String
    ) {
        // A no-op when no listener is set.
        logListener?.invoke(level, message)
    }

    /**
     * Reads the current signal strength (RSSI).
     * Passes Integer.MIN_VALUE when not connected.
     *
     * @param block Callback receiving the RSSI value
     */
    @Throws(
        BluetoothDisabledException::class,
        DeviceDisconnectedException::class,
        InvalidRequestException::class,
        RequestFailedException::class
    )
    /**
     * Integer.MIN_VALUE is the only sentinel here; callers must treat it as "not connected" rather
     * than as a real RSSI.
     */
    fun readRssiThen(block: (Int) -> Unit) {
        if (isConnected) {
            // The read is enqueued, so block runs later on the callback, while the disconnected
            // branch calls it right away.
            readRssi().with(ReadRssiCallback(block)).enqueue()
        } else {
            block(Integer.MIN_VALUE)
        }
    }

    /**
     * Connects to a vehicle using BLE.
     *
     * @param device BluetoothDevice to connect to
     * @param vendorId Vendor ID of the device
     * @param timeoutMs Connection timeout in milliseconds
     * @param connectResult Receives the connection result
     * @param autoBond Whether to automatically create bond
     */
    open fun connectVehicle(
        device: BluetoothDevice,
        vendorId: String,
        timeoutMs: Long = 10000L,
        connectResult: (Boolean) -> Unit,
        autoBond: Boolean = false
    ) {
        // connectResult is called with true or false by whichever of the success or failure
        // callbacks fires; nothing is returned directly.
        with(connect(device)) {
            done(ConnectSuccessCallback(this@BikeConnection, vendorId, connectResult, 12))
            fail(ConnectFailCallback(1, connectResult))
            // The autoBond argument only feeds Android's auto-connect setting here.
            useAutoConnect(autoBond)
            // timeoutMs bounds the connection attempt itself; the default is 10 000 ms.
            timeout(timeoutMs)
            enqueue()
        }
    }

    /**
     * Creates a write request for characteristic transmission.
     *
     * @param data Data to write
     * @param callback Optional write callback
     * @return Configured write request
     */
    fun createWriteRequest(
        data: ByteArray?, callback: CredentialCallback?
    ): WriteRequest = writeCharacteristic(
        writeCharacteristic,
        data,
        writeCharacteristic?.writeType ?: 2
    ).also { request ->

        logListener?.invoke(4, "ble-sent: ${HexFormatter.format(",", data)}")
        // The optional callback is attached as the success handler; failures always go to
        // ConnectionErrorCallback below.
        callback?.apply { request.with(this) }
        // The write request is returned without being enqueued; the caller either enqueues it or
        // chains it through enqueueWithNotify.
        request.fail(ConnectionErrorCallback(this, 1))
    }

    /**
     * Combines a write request with notification waiting.
     *
     * @param writeRequest Initial write request
     * @param timeoutMs Notification wait timeout
     * @param responseCallback Handler for notification response
     * @return Composite request chain
     */
    fun enqueueWithNotify(
        writeRequest: WriteRequest, timeoutMs: Long, responseCallback: ResponseCallback?
    ): WaitForValueChangedRequest = waitForNotification(
        notifyCharacteristic ?: throw NullPointerException("notifyCharacteristic is null")
    ).apply notifyRequest@{
        // A timeout or a failed wait is reported through ConnectionErrorCallback, with a different
        // code than write failures in createWriteRequest.
        fail(ConnectionErrorCallback(this@BikeConnection, 0))

        // Chain with write request: it is sent once the wait has started
        trigger(writeRequest)

        // Set timeout and response handler
        timeout(timeoutMs)
        // Used as a filter, the callback lets only matching notifications complete the wait, so
        // unrelated unsolicited frames arriving meanwhile do not end it.
        responseCallback?.apply { this@notifyRequest.filter(this) }
    }

    /**
     * Reads serial number from device.
     *
     * @param timeoutMs Read timeout in milliseconds
     * @return Assembled serial number or null on failure
     */
    fun readSerialNumber(timeoutMs: Long): String? {
        // The two halves are read one after the other, each with its own timeout, so the worst
        // case is twice timeoutMs.
        val part1 = readStringValue(InfoCommand.SERIAL_NUMBER.id, timeoutMs)
        // For example, "AB12" and "CD34" give "AB12CD34"; if either half is null, the whole result
        // is null.
        val part2 = readStringValue(InfoCommand.SERIAL_NUMBER_EXT_A.id, timeoutMs)
        // Combine both parts
        return if (part1 != null && part2 != null) "$part1$part2" else null
    }

    /**
     * Gets total distance traveled by vehicle.
     *
     * @return Distance or null on failure
     */
    fun readDistanceTraveled(): Double? = sendEncrypted(
        MutableData(ByteArray(5)).apply {
            // Read requests share the frame 80 10 80 [command] FF; sendEncrypted keeps the first
            // four bytes in plain text and encrypts the rest.
            setByte(0x80, 0)
            setByte(0x10, 1)
            setByte(0x80, 2)
            setByte(StatusCommand.DISTANCE_TRAVELED.id.toInt(), 3)
            setValue(0xFF, Data.FORMAT_UINT8, 4)
        }
    ).let { request ->
        CrashDetectionResult(CrashDetectionCallback(this, 1)).also { request.await(it) }.await() as Double?
    }

    /**
     * Gets current vehicle time setting.
     *
     * @return Time value or null on failure
     */
    fun readTime(): Int? = sendEncrypted(
        MutableData(ByteArray(5)).apply {
            // Same read frame as readDistanceTraveled, with the time command in byte 3.
            setByte(0x80, 0)
            setByte(0x10, 1)
            setByte(0x80, 2)
            setByte(DeviceInfoCommand.TIME.id.toInt(), 3)
            setValue(0xFF, Data.FORMAT_UINT8, 4)
        }
    ).let { request ->
        CrashDetectionResult(CrashDetectionCallback(this, 6)).also { request.await(it) }.await() as Int?
    }

    /**
     * Reads a string value from the device.
     *
     * @param type  Info command type
     * @param timeout Operation timeout
     * @return String value or null on failure
     */
    fun readStringValue(
        type: Byte,
        timeout: Long
    ): String? =
        sendEncrypted(
            MutableData(ByteArray(5)).apply {
                // The type byte goes into byte 3 unchanged, so both InfoCommand and StatusCommand
                // ids can be passed through here.
                setByte(0x80, 0)
                setByte(0x10, 1)
                setByte(0x80, 2)
                setByte(type.toInt(), 3)
                setValue(0xFF, Data.FORMAT_UINT8, 4)
            },
            timeout
        ).let { request ->
            CrashDetectionResult(CrashDetectionCallback(this@BikeConnection, 3)).also { request.await(it) }
                .await() as String?
        }

    /**
     * Convenience wrapper for reading status strings.
     *
     * @param command Status command type
     * @param timeout Operation timeout
     * @return String value or null
     */
    fun readDeviceString(
        command: StatusCommand, timeout: Long
    ): String? = readStringValue(command.id, timeout)

    /**
     * Reads current state of charge.
     *
     * @return State of charge or null on failure
     */
    fun readStateOfCharge(): Int? = sendEncrypted(
        MutableData(ByteArray(5)).apply {
            // Same read frame, with the state-of-charge command in byte 3.
            setByte(0x80, 0)
            setByte(0x10, 1)
            setByte(0x80, 2)
            setByte(InfoCommand.STATE_OF_CHARGE.id.toInt(), 3)
            setValue(0xFF, Data.FORMAT_UINT8, 4)
        }
    ).let { request ->
        CrashDetectionResult(CrashDetectionCallback(this, 0)).also { request.await(it) }.await() as Int?
    }

    /**
     * Reads battery health state.
     *
     * @return State of health or null on failure
     */
    fun readStateOfHealth(): Int? = sendEncrypted(
        MutableData(ByteArray(5)).apply {
            // Same read frame, with the state-of-health command in byte 3.
            setByte(0x80, 0)
            setByte(0x10, 1)
            setByte(0x80, 2)
            setByte(InfoCommand.STATE_OF_HEALTH.id.toInt(), 3)
            setValue(0xFF, Data.FORMAT_UINT8, 4)
        }
    ).let { request ->
        CrashDetectionResult(CrashDetectionCallback(this, 2)).also { request.await(it) }.await() as Int?
    }

    /**
     * Reads a status record from device.
     *
     * @throws InvalidDataException If data is invalid
     */
    @Throws(InvalidDataException::class)
    fun readStatusRecord(recordId: Int): LockState? {
        val result = sendEncrypted(
            MutableData(ByteArray(5)).apply {
                setByte(0x80, 0)
                setByte(0x10, 1)
                setByte(0x80, 2)
                setByte(ReportCommand.STATUS.id.toInt(), 3)
                // Unlike the other reads, byte 4 carries recordId instead of 0xFF, so it is the
                // only byte that varies after the header.
                setValue(recordId, Data.FORMAT_UINT8, 4)
            }
        )
        val callback = CrashDetectionResult(CrashDetectionCallback(this, 9))

        result.await(callback)

        // Validity is checked first: an invalid reply raises InvalidDataException rather than
        // yielding null.
        return if (callback.isValid()) {
            callback.await() as LockState?
        } else {
            throw InvalidDataException(callback)
        }
    }

    /**
     * Sends encrypted payload to device with response waiting.
     * Payload: First 4 bytes unencrypted, rest AES CBC encrypted.
     *
     * @param payload Data to send
     * @param timeoutMs Operation timeout
     * @return Configured request chain
     */
    fun sendEncrypted(payload: Data, timeoutMs: Long = CmdTimeout): WaitForValueChangedRequest {
        // A payload with no value throws here before anything is sent.
        var data = payload.value!!
        // Frames shorter than 5 bytes have nothing after the header and are sent as is, without
        // encryption.
        if (data.size >= 5) {
            // Everything after the 4-byte header is encrypted; the padding loop below only stops
            // at exactly 16 bytes.
            var subArray: ByteArray = data.sliceArray(4..data.size - 1)
            // Apply padding (0xFF) until 16 bytes
            while (subArray.size != 16) subArray += (0xFF).toByte()
            cryptoSession.log("Data to be encrypted by AES: ${HexFormatter.format("", subArray)}")
            // Use the stored session key when it can be decrypted, else the default key
            val key = cryptoSession.encryptedKey?.let { cryptoSession.keyStoreHolder.decrypt(it) }
                ?: cryptoSession.defaultKey
            // NoPadding requires input that is a whole AES block, which the 0xFF padding above
            // supplies.
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            cipher.init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(key, "AES/CBC/NoPadding"),
                IvParameterSpec(ByteArray(16))
            )
            val eData = cipher.doFinal(subArray)
            cryptoSession.log("Encrypted data: ${HexFormatter.format("", eData)}")
            // For a 5-byte read frame, 1 payload byte becomes a 16-byte block, so the sent frame
            // is 4 + 16 = 20 bytes.
            data = data.sliceArray(0..3) + eData
        }
        val encryptedPayload = Data(data)
        val bytes = encryptedPayload.value
        // Built directly rather than through createWriteRequest, so the encrypted frame is not
        // logged and carries no write-failure callback.
        val writeRequest = writeCharacteristic(
            writeCharacteristic,
            bytes,
            writeCharacteristic?.writeType ?: 2
        )
        // ReplyFilter gets the plain payload, so replies are matched against the unencrypted
        // command, not the cipher bytes.
        val notifyRequest = enqueueWithNotify(writeRequest, timeoutMs, ReplyFilter(payload))

        // The request is not enqueued; callers run it with await, which blocks until the reply
        // arrives or timeoutMs passes.
        return notifyRequest
    }

    /**
     * Sends a private command to the device.
     * Header formats:
     * - No data: 80 00 80 [cmd]
     * - Data without header: 80 [data.size] 80 [cmd] + data
     * - Data with header: 80 [header0] [header1 | 0x80] [cmd] + data
     */
    fun sendPrivateRequest(
        c: Byte,
        data: ByteArray?,
        header: ByteArray? = null,
        timeoutMs: Long = 5000L
    ): WaitForValueChangedRequest {
        // For example, 3 data bytes with no header give 80 03 80 c d0 d1 d2. The size byte keeps
        // only the low 8 bits, since toByte truncates.
        val commandBytes = if (data != null) {
            if (header != null) {
                // The second header byte is ORed with 0x80, so the header [0x10, 0x80] yields 80
                // 10 80 c.
                byteArrayOf(
                    0x80.toByte(),
                    header[0],
                    (header[1].toInt() or 0x80).toByte(),
                    c
                ) + data
            } else {
                byteArrayOf(
                    0x80.toByte(),
                    data.size.toByte(),
                    0x80.toByte(),
                    c
                ) + data
            }
        } else {
            byteArrayOf(
                0x80.toByte(),
                0x00.toByte(),
                0x80.toByte(),
                c
            )
        }

        // Private frames are not encrypted; CommandResponseCallback(c) filters replies by the
        // command byte.
        return enqueueWithNotify(createWriteRequest(commandBytes, null), timeoutMs, CommandResponseCallback(c))
    }

    /**
     * Sends the key validation command built from the vendor ID.
     *
     * @param vendorId Vendor ID
     * @return Device response
     */
    @Throws(InvalidDataException::class)
    fun checkKeyValidation(vendorId: String): Boolean {
        // The second argument is the only difference from checkVendorKey, apart from the command
        // byte and the parser code.
        val keyData = cryptoSession.parseVendorKey(vendorId, false)
        val command = byteArrayOf(
            0x80.toByte(), 0x10, 0x80.toByte(), KeyCommand.KEY_VALIDATION.id
        ) + (keyData ?: byteArrayOf(0x00))

        val response = sendEncrypted(Data(command))

        with(CrashDetectionResult(CrashDetectionCallback(this, 7))) {
            response.await(this)

            return if (this.isValid()) {
                // A valid reply with no value is treated as false.
                this.await() as Boolean? ?: false
            } else throw InvalidDataException(this)
        }
    }

    /**
     * Sends the key command built from the vendor ID.
     *
     * @param vendorId Vendor ID
     * @return Device response
     */
    @Throws(InvalidDataException::class)
    fun checkVendorKey(vendorId: String): Boolean {
        // Parsed with the flag set to true, unlike checkKeyValidation.
        var keyData = cryptoSession.parseVendorKey(vendorId, true)
        val command = byteArrayOf(
            0x80.toByte(), 0x10, 0x80.toByte(), KeyCommand.KEY.id
        ) + (keyData ?: byteArrayOf(0x00))

        val response = sendEncrypted(Data(command))

        with(CrashDetectionResult(CrashDetectionCallback(this, 5))) {
            response.await(this)

            return if (this.isValid()) {
                // A valid reply with no value counts as false; an invalid reply raises
                // InvalidDataException.
                this.await() as Boolean? ?: false
            } else throw InvalidDataException(this)
        }
    }

    /**
     * Disconnects from the device.
     */
    fun sendDisconnect() {
        disconnect().apply {
            // The after-callback runs once the disconnect request finishes, whether it succeeded
            // or failed.
            then(CredentialCallback(10))
        }.enqueue()
    }

    /**
     * Retrieves device information and battery status.
     *
     * @param timeoutMs Operation timeout
     * @return Battery2 object with device info and status
     */
    fun readDeviceInfo(timeoutMs: Long = CmdTimeout): Battery2 {
        // All of these reads are sequential blocking round-trips, so the total time is up to about
        // seven times timeoutMs.
        val serialNo = readSerialNumber(timeoutMs)
        val hardwarePart1 = readStringValue(InfoCommand.HARDWARE_VERSION.id, timeoutMs)
        val hardwarePart2 = readStringValue(InfoCommand.HARDWARE_VERSION_EXT_A.id, timeoutMs)
        var info = DeviceInfo(
            serialNo,
            // Combine both parts
            if (hardwarePart1 != null && hardwarePart2 != null) "$hardwarePart1$hardwarePart2" else null,
            readStringValue(InfoCommand.FIRMWARE_VERSION.id, timeoutMs)
        )

        var dataObj = sendEncrypted(
            MutableData(ByteArray(5)).apply {
                setByte(0x80, 0)
                setByte(0x10, 1)
                setByte(0x80, 2)
                setByte(InfoCommand.STATUS_PART_1.id.toInt(), 3)
                setValue(0xFF, Data.FORMAT_UINT8, 4)
            }, timeoutMs
        ).let { request ->
            CrashDetectionResult(CrashDetectionCallback(this, 8)).also { request.await(it) }.await()
        }
        // A missing part-1 reply falls back to a default BatteryStatus, so the merged status can
        // mix real and default fields.
        var s1 = if (dataObj != null) dataObj as BatteryStatus else BatteryStatus()
        dataObj = sendEncrypted(
            MutableData(ByteArray(5)).apply {
                setByte(0x80, 0)
                setByte(0x10, 1)
                setByte(0x80, 2)
                setByte(InfoCommand.STATUS_PART_2.id.toInt(), 3)
                setValue(0xFF, Data.FORMAT_UINT8, 4)
            }, timeoutMs
        ).let { request ->
            CrashDetectionResult(CrashDetectionCallback(this, 11)).also { request.await(it) }.await()
        }
        var s2 = if (dataObj != null) dataObj as BatteryStatus else BatteryStatus()
        // Charge, health, current and cycle count come from part 1; the temperatures and total
        // voltage come from part 2.
        var status = BatteryStatus(
            s1.stateOfCharge,
            s1.stateOfHealth,
            s1.dischargeCurrent,
            s1.cycleCount,
            s2.highestTemperature,
            s2.lowestTemperature,
            s2.totalVoltage
        )

        return Battery2(info, status)

    }

    /**
     * Reads device info and controller status.
     *
     * @param timeoutMs Timeout for each individual read operation
     * @return Controller2 object containing device info and status
     */
    fun readDeviceDetails(timeoutMs: Long = CmdTimeout): Controller2 {
        // Uses StatusCommand ids instead of the InfoCommand ids that readDeviceInfo uses, and
        // reads each field once without split halves.
        val serialNo = readDeviceString(StatusCommand.SERIAL_NUMBER, timeoutMs)
        val hardwareV = readDeviceString(StatusCommand.HARDWARE_VERSION, timeoutMs)
        val firmwareV = readDeviceString(StatusCommand.FIRMWARE_VERSION, timeoutMs)

        var info = DeviceInfo(serialNo, hardwareV, firmwareV)
        var dataObj = sendEncrypted(
            MutableData(ByteArray(5)).apply {
                setByte(0x80, 0x00)
                setByte(0x10, 0x01)
                setByte(0x80, 0x02)
                setByte(StatusCommand.STATUS.id.toInt(), 0x03)
                setValue(0xFF, Data.FORMAT_UINT8, 4)
            },
            timeoutMs
        ).let { request ->
            CrashDetectionResult(CrashDetectionCallback(this, 10)).also { request.await(it) }.await()
        }
        // A missing status reply yields a ControllerStatus with both fields null.
        var status = if (dataObj != null) dataObj as ControllerStatus else ControllerStatus(null, null)
        return Controller2(info, status)
    }

    /**
     * Uploads firmware file to device.
     *
     * Steps:
     * 1. Start transfer session
     * 2. Send block count
     * 3. Transfer data blocks
     * 4. Finalize upload
     *
     * @param fileData File data to upload
     * @return Upload completion status
     */
    @Throws(
        BluetoothDisabledException::class,
        DeviceDisconnectedException::class,
        InvalidRequestException::class,
        RequestFailedException::class
    )
    fun uploadFile(fileData: ByteArray): Boolean {
        // Resets any earlier cancel, so a flag set before this call has no effect.
        cancelled.set(false)

        var data = fileData
        // Adjust file size to align with 256-byte blocks
        while ((data.size % 256) != 0) data += 0xFF.toByte()
        // Calculate number of data blocks
        var blockCount = data.size / 16

        try {
            // Each step blocks on its reply; a false or missing reply aborts the upload before the
            // next step.
            if ((!cancelled.get() && !sendFileStart())) {
                return false
            }

            if (!cancelled.get() && !sendBlockCount(blockCount)) {
                return false
            }

            if (!cancelled.get() && !sendFileBlocks(data)) {
                return false
            }

            if (cancelled.get()) {
                return false
            }

            if (!cancelled.get()) {
                // The final command uses a 10 000 ms timeout and carries the single data byte 0; a
                // null result counts as failure.
                if (!(sendPrivateRequest(
                        (-13).toByte(),
                        byteArrayOf(0),
                        null,
                        10000L
                    ).let { request ->
                        CrashDetectionResult(UpdateStateMapper(5)).also { request.await(it) }.await()
                    } as Boolean? ?: false)
                ) {
                    return false
                }
            }

            return true
        } catch (e: InterruptedException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Prepares device for firmware upload.
     * @return Device response
     */
    fun sendFileStart(): Boolean {
        var data = ByteArray(1)
        data[0] = 0x00.toByte()
        if (data.size > 12)
            return false
        // The reply parser's Boolean is the result, and null counts as failure.
        return sendPrivateRequest((-16).toByte(), data).let { request ->
            CrashDetectionResult(CrashDetectionCallback(this, 12)).also { request.await(it) }.await()
        } as Boolean? ?: false
    }

    /**
     * Notifies the device about how many data blocks are there in the file.
     * @return Device response
     */
    fun sendBlockCount(count: Int): Boolean {
        var data = ByteArray(0)
        // The payload is 01 10, then 00 10 as a big-endian short, then the count as a big-endian
        // int. For 64 that gives 01 10 00 10 00 00 00 40.
        data += 1.toByte()
        data += 0x10.toByte()

        data += ByteBuffer.allocate(2).putShort(0x10.toShort()).array()
        data += ByteBuffer.allocate(4).putInt(count).array()                                                //Data block count

        // Uses a 20 000 ms wait, longer than the 5000 ms default.
        return sendPrivateRequest((-15).toByte(), data, null, 20000L).let { request ->
            CrashDetectionResult(
                UpdateStateMapper(6)
            ).also { request.await(it) }.await()
        } as Boolean? ?: false
    }

    /**
     * Sends all data blocks one by one to the vehicle.
     * @param data All data blocks
     */
    @Throws(
        BluetoothDisabledException::class,
        DeviceDisconnectedException::class,
        InvalidRequestException::class,
        RequestFailedException::class
    )
    fun sendFileBlocks(data: ByteArray): Boolean {
        //• Data is sent in blocks of 256 bytes
        //• Each 256 byte block has its checksum (xor of all bytes in the block)

        var fd: MutableList<Byte> = data.toMutableList()
        // Counts 256-byte blocks for the progress percentage; 1024 bytes give 4 blocks, so
        // progress reads 25, 50, 75 and 100.
        val blockCount = (data.size / 16) / 16
        var currentBlock = 0
        // Cancelling stops the loop before the next block, and the method then returns true;
        // uploadFile rechecks cancelled afterwards.
        while (fd.size > 0 && !cancelled.get()) {
            currentBlock++
            var block = ByteArray(0)
            var bytesTaked = 0
            //Take 256 bytes from file and remove it from temp data file
            while (bytesTaked != 256) {
                // The input length must be a multiple of 256, as uploadFile ensures, or removeAt
                // fails on an empty list.
                block += (fd.removeAt(0))
                bytesTaked++
            }

            //Calculate checksum
            var checksum: Byte = 0x00
            // The checksum XORs all 256 bytes together, starting from the first byte.
            if (block.isEmpty()) checksum = 0
            else
                checksum = block[0]
            for (i in 1..block.size - 1) {
                checksum = (checksum.toInt() xor block[i].toInt()).toByte()
            }
            logListener?.invoke(4, "ble-checksum: ${HexFormatter.format("", byteArrayOf(checksum))}")

            // Write the first 240 bytes of the block
            var encryptedBlock: ByteArray? = block.copyOf(240)
            // The first 240 bytes are enqueued as a plain write without waiting for a reply, and
            // they do not pass through sendEncrypted.
            createWriteRequest(encryptedBlock, CredentialCallback(9)).enqueue()
            // Send the remaining bytes as a private command
            var lastEncryptedBlock = block.copyOfRange(240, block.size)

            // The last 16 bytes go as a private frame with header 80 10 80 and the command byte,
            // so the BLE queue sends them after the 240-byte write.
            if (sendPrivateRequest(
                    (-14).toByte(),
                    lastEncryptedBlock,
                    byteArrayOf(0x10, 0x80.toByte()),
                ).let {
                    //Wait for data saved confirmation
                    progressListener?.invoke(currentBlock * 100 / blockCount)
                    // ResponseMatcher compares the device's reply with this block's checksum; any
                    // result other than true, including null, aborts the upload.
                    CrashDetectionResult(
                        ResponseMatcher(checksum)
                    ).also { result -> it.await(result) }.await()
                } != true
            ) //"Data saved" confirmation
                return false
        }
        return true
    }

    /**
     * CmdTimeout is the default wait for sendEncrypted, and so for requestVersion, readDeviceInfo
     * and readDeviceDetails.
     */
    companion object {
        const val ZERO = 0

        // Default timeout for commands (3 seconds)
        private const val CmdTimeout: Long = 3000
    }
}
