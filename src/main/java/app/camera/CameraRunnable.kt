/*
 * Moves the completed camera provider future's outcome into the scan view model's result state.
 */
package app.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import app.bike.scan.ScanViewModel
import app.model.ErrorState
import app.model.SuccessState
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runs when the camera provider future completes (ScanQrCodeActivity): the view model's camera
 * state gets the provider, or the failure. [kind] is the number the caller passes.
 */
class CameraRunnable(
    val kind: Int,
    private val viewModel: ScanViewModel,
    private val future: ListenableFuture<ProcessCameraProvider>,
) : Runnable {
    override fun run() {
        // resultState must already exist, since the !! throws otherwise.
        viewModel.resultState!!.value = try {
            // get returns at once because the future has completed. A failed future throws here,
            // and the failure becomes an ErrorState.
            SuccessState(future.get())
        } catch (e: Exception) {
            ErrorState<ProcessCameraProvider>(e)
        }
    }
}
