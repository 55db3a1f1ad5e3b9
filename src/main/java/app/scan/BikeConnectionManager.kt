/*
 * Owns the BLE clients for the e-bike computer (hmiManager) and the IoT module (iotManager) plus
 * two scanners, and publishes connection, lock, battery, motor and speed state as LiveData. A
 * connection runs scanAndConnect, then startScan, whose found-device callback
 * ConnectResultCallback calls connectDevice to set the GATT UUIDs and connect hmiManager. On
 * success ConnectResultStoreCallback writes serialNumber and deviceConfig back here.
 * connectCurrentDevice later reuses that stored pair, so it works only after one successful
 * connect. The init block wires scan-state, timeout, command and log callbacks into both clients
 * once, at construction.
 */
package app.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.ParcelUuid
import androidx.lifecycle.MutableLiveData
import app.ble.device.BikeBleClient
import app.ble.device.BikeConnection
import app.ble.device.NotificationHandler
import app.bike.protocol.LockState
import app.delegates.CallbackDelegate
import app.misc.OrientationEvent
import app.model.ConnectionState
import logging.AppLog
import tw.com.prinevia.bikonnect2.data.DeviceConfig
import java.util.Timer

class BikeConnectionManager(
    val scanManager: BleScanManager2,
    val ioTBleScanManager: BleScanManager,
    val hmiManager: BikeConnection,
    val iotManager: BikeBleClient,
    val bluetoothEnabledDelegate: BluetoothContextHolder
) {
    val scanResults = scanManager.resultLiveData
    val saveResult = MutableLiveData<OrientationEvent<Boolean>>()

    val connecting: MutableLiveData<Boolean> = MutableLiveData(false)
    val connected: MutableLiveData<Boolean> = MutableLiveData(false)

    val connectionState: MutableLiveData<ConnectionState> = MutableLiveData(ConnectionState.NONE)
    val lockStatus = MutableLiveData<LockStatus>()
    val batteryStatus = MutableLiveData<Any>()

    val motorStatus = MutableLiveData<Any>()
    /**
     * Same object as motorStatus, not a copy, so a post through either name reaches observers of
     * both.
     */
    val motorStatusView: MutableLiveData<Any> = motorStatus

    val speedStatus = MutableLiveData<Any>()
    /**
     * Shares the speedStatus instance in the same way.
     */
    val speedStatusView: MutableLiveData<Any> = speedStatus

    var scanTimer: Timer? = null
    var timeoutTimer: Timer? = null

    /**
     * Written by the connect result callbacks on success, together with deviceConfig.
     */
    var serialNumber: String? = null
    var deviceConfig: DeviceConfig? = null

    init {
        scanManager.scanningState.addOnPropertyChangedCallback(ScanStateCallback(this))
        // Each client gets its own observer; the Boolean is false for hmiManager and true for
        // iotManager.
        hmiManager.timeoutHolder = LinkStateObserver(this, false)
        iotManager.timeoutHolder = LinkStateObserver(this, true)
        hmiManager.primaryCallback = CallbackDelegate(this)
        hmiManager.secondaryCallback = CallbackDelegate(this)
        // Ride information and lock reports from the e-bike computer update batteryStatus and lockStatus.
        hmiManager.notificationCallback = NotificationHandler(hmiManager)
        // Both clients send log lines to the shared AppLog logger with their priority as given.
        hmiManager.logListener = { priority, message -> AppLog.logger.log(priority, message) }
        iotManager.logListener = { priority, message -> AppLog.logger.log(priority, message) }
    }

    /** The e-bike computer's client, as the bike screens name it. */
    val device: BikeConnection get() = hmiManager

    /** The diagnosis reads the battery through the e-bike computer (primary) or the IoT module (secondary). */
    val primaryDevice: BikeConnection get() = hmiManager
    val secondaryDevice: BikeConnection get() = iotManager

    /** The battery's state of health over the HMI or the IoT link; blocks, so call it off the main thread. */
    fun getHmiBattery(): Int? = hmiManager.readStateOfHealth()
    fun getIotBattery(): Int? = iotManager.readStateOfHealth()

    /** Whether a scan can run now (Bluetooth on); the search screen starts scanning on true. */
    fun currentState(): Boolean = isBluetoothEnabled()

    fun isBluetoothEnabled(): Boolean {
        // The adapter is null on hardware without Bluetooth, which counts as disabled, as does an
        // adapter that is switched off.
        val bluetoothAdapter: BluetoothAdapter? = (bluetoothEnabledDelegate.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled
    }

    fun connectCurrentDevice(connectionResult: (Boolean) -> Unit, scanTimeoutCallback: () -> Unit) {
        // Local copies let the compiler smart-cast the mutable properties to non-null for the call
        // below.
        val serialNumber = serialNumber
        val deviceConfig = deviceConfig
        // Throws before scanning unless an earlier connection stored both values.
        if (serialNumber == null || deviceConfig == null) {
            throw NullPointerException("device is null")
        }
        scanAndConnect(serialNumber, deviceConfig, connectionResult, scanTimeoutCallback)
    }

    fun disconnectHmi() {
        hmiManager.sendDisconnect()
    }

    fun disconnectIot() {
        iotManager.sendDisconnect()
    }

    /** Scans for the bike by serial number and connects its e-bike computer (same as scanAndConnect). */
    fun connect(serialNumber: String, config: DeviceConfig, connectionResultCallback: (Boolean) -> Unit, findTimeoutCallback: () -> Unit) =
        scanAndConnect(serialNumber, config, connectionResultCallback, findTimeoutCallback)

    fun scanAndConnect(serialNumber: String, config: DeviceConfig, connectionResultCallback: (Boolean) -> Unit, findTimeoutCallback: () -> Unit) {
        // The literal false always routes the scan through scanManager, and the found device goes
        // to ConnectResultCallback, which connects it and stores serialNumber and config on
        // success.
        startScan(false, serialNumber, config, ConnectResultCallback(this, config, serialNumber, connectionResultCallback), findTimeoutCallback)
    }

    fun connectDevice(device: BluetoothDevice, config: DeviceConfig, block: (Boolean) -> Unit) {
        val serviceUuid = ParcelUuid.fromString(config.serviceUuid)
        val notifyUuid = ParcelUuid.fromString(config.notifyUuid)
        val writeUuid = ParcelUuid.fromString(config.writeUuid)
        // The UUIDs must be assigned before connectVehicle so the client uses this device's
        // service and characteristics.
        hmiManager.serviceUuid = serviceUuid
        hmiManager.rxUuid = notifyUuid
        hmiManager.txUuid = writeUuid
        // block receives the connect result; when called from scanAndConnect it is
        // ConnectResultStoreCallback.
        hmiManager.connectVehicle(device, config.vendorId, connectResult = block)
    }

    fun refreshLockStatus() {
        try {
            val isLocked = hmiManager.readStatusRecord(0xFF)
            // Every state other than OPEN and CLOSED, and any exception from the read, posts
            // NOT_SUPPORT, so lockStatus gets a value on each call; postValue lets this run off
            // the main thread.
            val newState = when (isLocked) {
                LockState.OPEN -> LockStatus.UNLOCK
                LockState.CLOSED -> LockStatus.LOCK
                LockState.NONE -> LockStatus.NOT_SUPPORT
                else -> LockStatus.NOT_SUPPORT
            }
            lockStatus.postValue(newState)
        } catch (e: Exception) {
            e.printStackTrace()
            lockStatus.postValue(LockStatus.NOT_SUPPORT)
        }
    }

    /**
     * iot picks the scanner; either one gets the config's service UUID parsed from its string, the
     * serial number and both callbacks unchanged.
     */
    fun startScan(iot: Boolean, serialNumber: String, config: DeviceConfig, connectionResultCallback: (BluetoothDevice) -> Unit, findTimeoutCallback: () -> Unit){
        if (iot) {
            ioTBleScanManager.scanForDevice(ParcelUuid.fromString(config.serviceUuid), serialNumber, connectionResultCallback, findTimeoutCallback)
        } else {
            scanManager.scanForDevice(ParcelUuid.fromString(config.serviceUuid), serialNumber, connectionResultCallback, findTimeoutCallback)
        }
    }
}
