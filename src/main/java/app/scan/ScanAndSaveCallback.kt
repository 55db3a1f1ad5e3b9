/*
 * Supports a scan that waits on BleScanManager2's lock and condition. DeviceNameMatcher reports a
 * result whose device name equals the wanted one, marks it found and wakes the waiter.
 * ScanAndSaveCallback handles the connect result for a bike being added: it wakes the waiter
 * either way, and on success reads the bike's identity and readings, disconnects and queues
 * AddBikeJob; on failure it posts an error message.
 */
package app.scan

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.viewModelScope
import app.ble.device.BikeConnection
import app.bike.protocol.DeviceInfoCommand
import app.bike.protocol.StatusCommand
import app.bike.scan.AddBikeJob
import app.bike.scan.BluetoothViewModel
import app.model.ErrorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.ScanResult
import tw.com.prinevia.bikonnect2.data.BikeParameters
import tw.com.prinevia.bikonnect2.data.DeviceConfig
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class DeviceNameMatcher(
    private val deviceName: String,
    private val onFound: (BluetoothDevice) -> Unit,
    private val found: Ref.BooleanRef,
    private val scanManager: BleScanManager2
) : (ScanResult) -> Unit {
    override fun invoke(result: ScanResult) {
        // A device advertising no name never matches, since deviceName is non-null.
        if (result.device.name == deviceName) {
            val device: BluetoothDevice = result.device
            onFound(device)
            // The flag is set before the signal, so a waiter that wakes sees it true.
            found.element = true
            scanManager.lock.withLock {
                scanManager.condition.signalAll()
            }
        }
    }
}

class ScanAndSaveCallback(
    private val viewModel: BluetoothViewModel,
    private val device: BikeConnection,
    private val config: DeviceConfig,
    private val scanResult: ScanResult
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        val scanManager = viewModel.bluetoothManager
        if (success) {
            scanManager.lock.withLock {
                scanManager.condition.signalAll()
            }
            // Each serial read passes a timeout argument of 10000 and falls back to a fixed string
            // on null or any exception, so one unreadable part does not stop the save.
            val serialNumberHmi = try {
                device.readStringValue(DeviceInfoCommand.SERIAL_NUMBER.id, 10000) ?: "HMI_1234567890"
            } catch (e: Exception) {
                "HMI_1234567890"
            }
            val serialNumberBattery = try {
                device.readSerialNumber(10000) ?: "BATTERY_1234567890"
            } catch (e: Exception) {
                "BATTERY_1234567890"
            }
            val serialNumberMotor = try {
                device.readDeviceString(StatusCommand.SERIAL_NUMBER, 10000) ?: "MOTOR_1234567890"
            } catch (e: Exception) {
                "MOTOR_1234567890"
            }
            val serviceUuid = config.serviceUuid
            val macAddress = scanResult.device.address
            // Null mileage or charge is saved as zero.
            val totalMileage = device.readDistanceTraveled() ?: 0.0
            val batteryLevel = device.readStateOfCharge() ?: 0

            // The link is dropped only after every read, since each one needs it.
            device.sendDisconnect()

            // The selected entry wins over the advertised name; the !! throws if both are null.
            val model = (viewModel.selectedAddress ?: scanResult.device.name)!!
            val bikeParameters = BikeParameters(
                model,
                serialNumberMotor,
                serialNumberBattery,
                serialNumberHmi,
                serviceUuid,
                macAddress
            )
            val name: String = scanResult.device.name ?: model
            // The job runs on the IO dispatcher in viewModelScope, so it is cancelled with the
            // view model.
            viewModel.viewModelScope.launch(Dispatchers.IO) { AddBikeJob(viewModel, bikeParameters, name, totalMileage, batteryLevel).run() }
        } else {
            scanManager.lock.withLock {
                scanManager.condition.signalAll()
            }
            viewModel.messages.postValue(ErrorState<Any>(RuntimeException("save bike fail"), 6))
        }
    }
}
