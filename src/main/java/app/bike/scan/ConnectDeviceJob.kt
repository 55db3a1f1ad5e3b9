/*
 * Starts connecting to a scanned device. It posts a loading state at once, then looks up the
 * device's vendor config on a background thread. Without a config it posts an error. Otherwise it
 * hands the device, the config and a ScanAndSaveCallback to the connection manager, which carries
 * the add-bike flow on.
 */
package app.bike.scan

import no.nordicsemi.android.support.v18.scanner.ScanResult as AddBikeItem
import logging.AppLog
import app.model.ErrorState
import app.model.LoadingState
import app.scan.ScanAndSaveCallback
import kotlin.concurrent.thread

class ConnectDeviceJob(val viewModel: BluetoothViewModel, private val device: AddBikeItem) {
    fun run() {
        // This assigns the value directly rather than posting it, so run must be called on the
        // main thread; loading shows before the thread starts.
        viewModel.messages.value = LoadingState(null)

        // The picked row's click runs on the main thread, which Room (the vendor configs) refuses.
        thread {
            val manager = viewModel.bluetoothManager
            val config = manager.findDeviceConfig(device)
            val bluetoothDevice = device.device

            // When no config matches, an ErrorState naming the device ends the job and no
            // connection is attempted.
            if (config == null) {
                viewModel.messages.postValue(
                        ErrorState<Any>(NullPointerException("${bluetoothDevice.name} " +
                                "Device Config not found!")))
                return@thread
            }

            val bluetoothModel = viewModel.bluetoothModel
            val connection = bluetoothModel.hmiManager
            val logger = AppLog.logger
            logger.setTag("tagger device")
            logger.logDebug("address -> ${bluetoothDevice.address} , uuid -> ${config.serviceUuid} , vendor -> ${config.vendorId}")
            bluetoothModel.connectDevice(bluetoothDevice, config, ScanAndSaveCallback(viewModel, connection, config, device))
        }
    }
}
