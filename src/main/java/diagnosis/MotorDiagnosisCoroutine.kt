/*
 * Performs the motor step of a diagnosis. It reads the motor's device details through one of two
 * connection managers. On success it marks row 1 normal and uploads the controller data. On
 * failure it puts a factory-built error row at index 1 and sets bit 2 in diagnosisStatus. Either
 * way, it then writes an overall diagnostic status onto the default bike and saves it.
 */
package diagnosis

import android.app.Application
import androidx.lifecycle.viewModelScope

import app.ble.device.BikeConnection
import app.diagnosis.BatteryType
import app.model.DiagnosisItem
import app.model.DiagnosisStatusType
import app.model.ErrorStatus

import com.litzmo.smartz.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AppLog

internal class MotorDiagnosisCoroutine(
    private val timestamp: Long,
    private val viewModel: DiagnosisViewModel,
    private val useAlternate: Boolean
) {
    /**
     * Needs the view model's item list to be loaded and its bike LiveData to hold a value, because
     * the non-null assertion below throws if it is empty.
     */
    suspend operator fun invoke() {
        val motorResult = runCatching {
            // When useAlternate is false the HMI manager is read; otherwise the IoT manager is
            // read.
            if (!useAlternate) {
                viewModel.bluetoothModel.hmiManager.readDeviceDetails()
            } else {
                viewModel.bluetoothModel.iotManager.readDeviceDetails()
            }
        }
        if (motorResult.isSuccess) {
            val motor = motorResult.getOrThrow()
            val description = viewModel.getApplication<Application>().getString(R.string.diagnosis_motor)
            viewModel.updateItem(DiagnosisItem(R.drawable.icon_motor, description, DiagnosisStatusType.NORMAL), 1)
            // An upload failure is only logged. The row stays NORMAL and no status bit is set.
            runCatching { viewModel.uploadController(motor, timestamp) }.apply {
                onSuccess {
                    AppLog.setTag("Diagnosis")
                    AppLog.logError("motor update success")
                }
                onFailure {
                    AppLog.setTag("Diagnosis")
                    AppLog.logError("motor update Failure")
                }
            }
            AppLog.logError("getMotor success")
        }
        if (motorResult.isFailure) {
            val motorItem = viewModel.run { diagnosisItemFactory.createItem(BatteryType.MOTOR, ErrorStatus(emptyList())) }
            // Bit 2 marks a failed motor read
            viewModel.diagnosisStatus = viewModel.diagnosisStatus or 2
            viewModel.updateItem(motorItem, 1)
            AppLog.logError("getMotor fail")
        }
        // Any set bit gives -1, for example diagnosisStatus 2 gives -1 and 0 gives 0. This
        // includes bits set by other steps since the last reset.
        viewModel.bike.value!!.apply {
            diagnosticStatus = if (viewModel.diagnosisStatus > 0) -1 else 0
        }.also {
            viewModel.bikeRepository.saveBike(it)
        }
        // Runs as a separate coroutine, so invoke returns without waiting for the repository
        // update.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.bikeRepository.updateBikeWithResult() }
    }
}
