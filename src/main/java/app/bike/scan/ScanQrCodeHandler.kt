/*
 * Turns the callbacks of the QR-scan screen into actions on `ScanQrCodeActivity`, one instance per
 * callback kind, chosen by `mode`. Decoded barcodes start a lookup in the view model, guarded by
 * the activity's `scanned` flag so that only one lookup runs at a time. The camera-provider state
 * stores the provider and starts the preview or asks for camera permission. The lookup result
 * either returns the device to the calling screen or opens `ConfirmBikeActivity`, and an error
 * result clears `scanned` so that the next frame can start a new lookup.
 */
package app.bike.scan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.common.Barcode
import androidx.camera.lifecycle.ProcessCameraProvider as CameraProvider
import logging.AppLog
import app.model.DetailUiState
import app.model.DeviceData
import app.model.EquipmentKind
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity

// mode 0: detected barcodes, mode 1: camera provider state, otherwise: barcode lookup result
class ScanQrCodeHandler(
    private val activity: ScanQrCodeActivity,
    private val mode: Int
) : (Any) -> Unit {
    /** The order ScanQrCodeActivity and FrameAnalyzer pass them in. */
    constructor(mode: Int, activity: ScanQrCodeActivity) : this(activity, mode)

    override fun invoke(it: Any) {
        when (mode) {
            0 -> {
                // The unchecked cast assumes this instance only ever receives analyzer output.
                // Only the first barcode in a frame is used, and a barcode with no raw value is
                // ignored.
                it as List<Barcode>
                if (it.isNotEmpty()) {
                    val detectedData = it[0].rawValue
                    if (detectedData != null) {
                        AppLog.logger.logDebug("barcodes -> ${activity.scanned}")
                        // Every later frame is dropped until the result branch below sets
                        // `scanned` back to false on an error. On success the activity finishes,
                        // so no later frame is handled.
                        if (!activity.scanned.get()) {
                            activity.scanned.set(true)
                            AppLog.logger.logDebug("barcodes -> $detectedData")
                            if (activity.intent.hasExtra("SCAN_TYPE")) {
                                // The default of 1 is never used, because the extra was checked
                                // just above. The number goes to `EquipmentKind.fromValue`, which
                                // may return null, and a null means no expected kind.
                                val scanTypeInt = activity.intent.getIntExtra("SCAN_TYPE", 1)
                                val vm = activity.viewModel
                                vm.lookupBarcode(
                                    detectedData,
                                    EquipmentKind.fromValue(scanTypeInt)
                                )
                            } else {
                                val vm = activity.viewModel
                                vm.lookupBarcode(detectedData, null)
                            }
                        }
                    }
                }
            }
            1 -> {
                it as DetailUiState<*>
                when (it) {
                    is SuccessState<*> -> {
                        // The provider must be stored before `startCamera` runs, because that call
                        // reads it from the activity.
                        activity.cameraProvider = it.data!! as CameraProvider
                        when {
                            ContextCompat.checkSelfPermission(activity.baseContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> {
                                // Posting to the preview view queues the start on the UI thread,
                                // behind work already waiting for that view. When permission is
                                // missing, a request is made with request code 1, and the camera
                                // does not start from this branch.
                                activity.binding.previewView.post { activity.startCamera() }
                            }
                            else -> ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 1)
                        }
                    }
                    is LoadingState<*> -> {

                    }
                    is ErrorState<*> -> {
                        activity.runOnUiThread { activity.showCameraError() }
                    }
                }
            }
            else -> {
                it as DetailUiState<*>
                when (it) {
                    is LoadingState<*> -> {
                    }
                    is SuccessState<*> -> {
                        if (activity.intent.hasExtra(
                                "IS_RETURN_CODE"
                            )
                        ) {
                            // The caller has to check for the result code 9527 and read the
                            // `SCAN_RESULT` extra. The data is cast to `Parcelable`, so the
                            // success payload must implement it.
                            activity.setResult(
                                9527,
                                Intent().putExtra(
                                    "SCAN_RESULT",
                                    it.data!! as Parcelable
                                )
                            )
                        } else {
                            val returnData = it.data!!
                            val intent = Intent(activity, ConfirmBikeActivity::class.java)
                            intent.putExtra("DEVICE_DATA", returnData as DeviceData)
                            activity.startActivity(intent)
                        }
                        // The screen closes on success in both branches, so the `scanned` flag is
                        // not reset here.
                        activity.finish()
                    }
                    is ErrorState<*> -> {
                        activity.scanned.set(false)
                    }
                }
            }
        }
    }
}
