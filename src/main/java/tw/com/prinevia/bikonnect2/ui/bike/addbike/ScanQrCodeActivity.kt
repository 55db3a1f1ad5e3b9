/*
 * Scans QR codes with the back camera, feeding CameraX analysis frames to FrameAnalyzer with an ML
 * Kit scanner limited to QR format while a preview is shown. The camera provider is fetched
 * asynchronously on the main executor and reported through the view model's resultState, which
 * ScanQrCodeHandler observes alongside state events. startCamera needs cameraProvider set, which
 * this class never does itself, and it rebinds from scratch each time, for example after the
 * camera permission is granted.
 */
package tw.com.prinevia.bikonnect2.ui.bike.addbike

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.analysis.FrameAnalyzer
import app.bike.scan.ScanPermissionRunnable
import app.bike.scan.ScanQrCodeHandler
import app.bike.scan.ScanViewModel
import app.binding.ScanBindingBase
import app.camera.CameraRunnable
import app.bike.dispatch.ClickHandler as ClickCallbacks
import app.misc.EventObserver
import app.model.LoadingState
import base.BaseActivity
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.litzmo.smartz.R
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScanQrCodeActivity : BaseActivity() {

    val viewModel: ScanViewModel by viewModel()

    lateinit var binding: ScanBindingBase

    lateinit var cameraProvider: ProcessCameraProvider

    private var preview: Preview? = null

    private var imageAnalysis: ImageAnalysis? = null

    /**
     * Reset to false at the start of every startCamera call.
     */
    val scanned = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sacn_qr_code)

        binding.flashButton.setOnClickListener(ClickCallbacks(10, this))

        // With IS_RETURN_CODE present the hint is hidden, so its click listener below cannot be
        // reached.
        if (intent.hasExtra("IS_RETURN_CODE")) {

            binding.scanHintView.visibility = View.GONE
        }
        // The hint shows only when a bike is being added (not when a code is returned): it offers
        // the BLE search instead (AddBikeActivity), which nothing else starts.
        binding.scanHintView.setOnClickListener {
            startActivity(android.content.Intent(this, AddBikeActivity::class.java))
            finish()
        }

        val scanViewModel = viewModel

        // The camera provider is requested only once per view model
        if (scanViewModel.resultState == null) {
            scanViewModel.resultState = MutableLiveData()
            // The view model outlives configuration changes, so a recreated activity skips this
            // block and its observer gets the current resultState value instead of a new request.
            scanViewModel.resultState!!.value = LoadingState(null)
            val cameraProviderFuture =
                ProcessCameraProvider.getInstance(scanViewModel.getApplication<Application>())
            cameraProviderFuture.addListener(
                CameraRunnable(15, scanViewModel, cameraProviderFuture),
                ContextCompat.getMainExecutor(scanViewModel.getApplication<Application>())
            )
        }

        scanViewModel.resultState!!.observe(this, Observer(ScanQrCodeHandler(1, this)))

        viewModel.state.observe(this, EventObserver(ScanQrCodeHandler(2, this)))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 1 is handled, and the current permission state is queried rather than
        // grantResults.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(
                    baseContext,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                startCamera()

            } else {
                // On the main thread runOnUiThread runs the runnable at once.
                runOnUiThread(ScanPermissionRunnable(this, 2))
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun startCamera() {

        // Clearing earlier bindings lets repeated calls bind the new use cases without leftovers
        // from a previous start.
        cameraProvider.unbindAll()

        scanned.set(false)

        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
        val barcodeScanner = BarcodeScanning.getClient(options)

        val metrics = resources.displayMetrics
        // Target resolution is the screen's pixel size, e.g. 1080x2400 in portrait; CameraX picks
        // the closest size the camera supports.
        val resolution = Size(metrics.widthPixels, metrics.heightPixels)
        // previewView must be attached to a window here, or its display is null and this throws.
        val rotation = binding.previewView.display.rotation
        preview = Preview.Builder()
            .setTargetResolution(resolution)
            .setTargetRotation(rotation)
            .build()

        preview!!.setSurfaceProvider(binding.previewView.surfaceProvider)

        val metrics2 = resources.displayMetrics
        val resolution2 = Size(metrics2.widthPixels, metrics2.heightPixels)
        val rotation2 = binding.previewView.display.rotation
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(resolution2)
            .setImageQueueDepth(2)
            .setTargetRotation(rotation2)
            .build()

        // Each call makes a new single-thread executor, so frames are analysed one at a time off
        // the main thread.
        val analysisExecutor = Executors.newSingleThreadExecutor()
        imageAnalysis?.setAnalyzer(analysisExecutor, FrameAnalyzer(12, this, barcodeScanner))

        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(preview!!)
            .addUseCase(imageAnalysis!!)
            .build()

        // Any binding exception, such as no back-facing camera, is caught and dropped, leaving the
        // preview empty with no message.
        runCatching {
            cameraProvider.bindToLifecycle(
                this,
                CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build(),
                useCaseGroup
            )
        }
    }

    /** The camera provider could not be had (ScanQrCodeHandler mode 1). */
    fun showCameraError() {
        // Only a toast is shown; the activity stays open.
        android.widget.Toast.makeText(this, R.string.camera_unavailable, android.widget.Toast.LENGTH_LONG).show()
    }
}
