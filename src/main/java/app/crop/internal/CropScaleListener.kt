/*
 * Handles pinch zoom by scaling a shared Matrix about the gesture focus and applying it to the
 * ImageView. Zooming in is limited only by maxScale. Zooming out must stay at or above minScale,
 * refreshes the view's image-edge fields, and scales only while the image reaches more than 10 px
 * past the crop box on every side. Each event then reports cropView.currentScale through
 * onDeltaScaleChange.
 */
package app.crop.internal

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import android.widget.ImageView

import tw.com.prinevia.imagecrop.crop.CropImageView

class CropScaleListener(
    private val cropView: CropImageView,
    private val currentImageMatrix: Matrix,
    private val imageView: ImageView
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        val scaleFactor = detector.scaleFactor
        val currentScale: Float = cropView.currentScale
        // The proposed scale is checked before the matrix changes, e.g. currentScale 2 and
        // scaleFactor 1.1 give 2.2. A factor of exactly 1 skips both branches.
        val newScale: Float = currentScale * scaleFactor


        if (scaleFactor > 1) {

            if (newScale <= cropView.maxScale) {
                currentImageMatrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    detector.focusX,
                    detector.focusY
                )
                imageView.imageMatrix = currentImageMatrix

            }

        } else if (scaleFactor < 1) {
            if (newScale >= cropView.minScale) {
                // The edge fields are recomputed from the current matrix, rotation and bitmap
                // size, so the test below uses fresh values.
                cropView.imageLeft = CropImageView.getImageBounds(cropView).getTop(cropView.rotateAngle, cropView.bitmapWidth, cropView.bitmapHeight)
                cropView.imageTop = CropImageView.getImageBounds(cropView).getBottom(cropView.rotateAngle, cropView.bitmapWidth, cropView.bitmapHeight)
                cropView.imageRight = CropImageView.getImageBounds(cropView).getRight(cropView.rotateAngle, cropView.bitmapWidth, cropView.bitmapHeight)
                cropView.imageBottom = CropImageView.getImageBounds(cropView).getLeft(cropView.rotateAngle, cropView.bitmapWidth, cropView.bitmapHeight)
                val topLimit = cropView.cropTop - 10
                val rightLimit = cropView.cropRight + 10
                val bottomLimit = cropView.cropBottom + 10
                if (cropView.imageLeft < (cropView.cropLeft - 10) && cropView.imageTop < topLimit && cropView.imageRight > rightLimit && cropView.imageBottom > bottomLimit) {
                    currentImageMatrix.postScale(
                        scaleFactor,
                        scaleFactor,
                        detector.focusX,
                        detector.focusY
                    )
                    imageView.imageMatrix = currentImageMatrix
                }
                // This runs for every zoom-out within minScale, even when the overhang test
                // blocked the scale.
                CropImageView.getCropOriginBitmap(cropView)

            }
        }

        cropView.onDeltaScaleChange?.invoke(cropView.currentScale)
        // Returning true marks the event handled, so the detector measures its next scaleFactor
        // from this event.
        return true
    }



}
