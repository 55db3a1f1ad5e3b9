/*
 * Runs the battery step of a diagnosis. It reads device info from the primary device when bool is
 * false, or from the secondary device when true, and records the outcome as the battery item at
 * position 0. A successful read also uploads that info with timeoutMillis, and the upload's result
 * is only logged, never changing the item. A failed read stores an ErrorStatus with an empty error
 * list and sets the lowest bit of diagnosisStatus. Either way, the motor check is then launched on
 * the IO dispatcher.
 */
package diagnosis

import app.ble.device.BikeConnection
import app.diagnosis.BatteryType
import logging.AppLog
import app.model.DiagnosisStatusType
import app.model.ErrorStatus
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BatteryUpdateLambda(
    val timeoutMillis: Long,
    val viewModel: DiagnosisViewModel,
    val bool: Boolean,
) {
    suspend fun invoke() {
        runCatching {
                (
                    if (!bool) {
                        viewModel.bluetoothModel.primaryDevice
                    } else {
                        viewModel.bluetoothModel.secondaryDevice
                    }
                ).readDeviceInfo()

        }.let { battery ->
            if (battery.isSuccess) {
                val device = battery.getOrThrow()
                val item = viewModel.diagnosisItemFactory.createItem(
                    BatteryType.BATTERY,
                    DiagnosisStatusType.SUCCESS
                )
                viewModel.updateItem(item, 0)
                runCatching {
                    // This upload has its own runCatching, so an upload error cannot push a
                    // successful read into the failure branch below.
                    viewModel.uploadBattery(device, timeoutMillis)
                }.let {
                    if (it.isSuccess) {
                        AppLog.logger.tag("Diagnosis")
                        AppLog.logger.w("battery update success")
                    }
                    if (it.exceptionOrNull() != null) {
                        AppLog.logger.tag("Diagnosis")
                        AppLog.logger.w("battery update Failure")
                    }
                }
                AppLog.logger.w("getBattery success")
            }
            if (battery.isFailure) {
                val item = viewModel.diagnosisItemFactory.createItem(
                    BatteryType.BATTERY,
                    ErrorStatus(emptyList())
                )
                // flag the battery check as failed
                viewModel.diagnosisStatus = viewModel.diagnosisStatus or 1

                viewModel.updateItem(item, 0)
                AppLog.logger.w("getBattery fail")
            }
        }
        // The motor check is launched, not awaited, so invoke returns without waiting for it to
        // finish.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            MotorDiagnosisCoroutine(timeoutMillis, viewModel, bool).invoke()
        }
    }
}
