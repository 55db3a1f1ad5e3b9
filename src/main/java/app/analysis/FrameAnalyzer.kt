/*
 * Feeds CameraX analysis frames to ML Kit one at a time: analyze wraps the frame's media image,
 * starts an asynchronous scan and returns at once, and the scan task's listeners later pass
 * results to the handler and release the frame.
 */
package app.analysis

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.bike.scan.ScanQrCodeHandler
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity

/**
 * The QR screen's frame analyzer (ScanQrCodeActivity.startCamera): each camera frame goes to ML
 * Kit's barcode scanner, and the codes found go to ScanQrCodeHandler mode 0. The frame is closed
 * when the scan ends, so CameraX hands over the next one. [kind] is the number the caller passes.
 */
class FrameAnalyzer(
    val kind: Int,
    private val activity: ScanQrCodeActivity,
    private val scanner: BarcodeScanner,
) : ImageAnalysis.Analyzer {

    /**
     * Opting in is required because reading ImageProxy.image is marked as experimental API.
     */
    @OptIn(ExperimentalGetImage::class)
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        // A frame without a media image is released without being scanned.
        if (mediaImage == null) {
            image.close()
            return
        }
        val input = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        // The complete listener fires on failure as well, so a failed scan still releases the
        // frame.
        scanner.process(input)
            .addOnSuccessListener { ScanQrCodeHandler(0, activity).invoke(it) }
            .addOnCompleteListener { image.close() }
    }
}
