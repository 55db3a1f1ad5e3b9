/*
 * Pans the image for a drag by translating a shared Matrix and applying it to the ImageView. Each
 * event first refreshes the view's image-edge fields. The image moves only when both the
 * horizontal and the vertical test allow it, and each such move is followed by a call to
 * getCropOriginBitmap.
 */
package app.crop.internal

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView

import tw.com.prinevia.imagecrop.crop.CropImageView

class CropScrollListener(
    private val cropImageView: CropImageView,
    private val currentImageMatrix: Matrix,
    private val imageView: ImageView
) : GestureDetector.SimpleOnGestureListener() {


    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            cropImageView.imageLeft = CropImageView.getImageBounds(cropImageView).getTop(cropImageView.rotateAngle, cropImageView.bitmapWidth, cropImageView.bitmapHeight)
            cropImageView.imageTop = CropImageView.getImageBounds(cropImageView).getBottom(cropImageView.rotateAngle, cropImageView.bitmapWidth, cropImageView.bitmapHeight)
            cropImageView.imageRight = CropImageView.getImageBounds(cropImageView).getRight(cropImageView.rotateAngle, cropImageView.bitmapWidth, cropImageView.bitmapHeight)
            cropImageView.imageBottom = CropImageView.getImageBounds(cropImageView).getLeft(cropImageView.rotateAngle, cropImageView.bitmapWidth, cropImageView.bitmapHeight)

            //水平移動
            val widthOverLeft = distanceX < 0f
            val widthOverRight = distanceX > 0f
            //垂直移動
            val heightOverTop = distanceY < 0f
            val heightOverBottom = distanceY > 0f

            // A negative distanceX counts only while imageLeft lies more than 10 px left of
            // cropLeft, and a positive one only while imageRight lies more than 10 px right of
            // cropRight. A distanceX of 0 passes neither, so a purely vertical drag never moves
            // the image; the vertical test works the same way.
            val moveOutSide =
                (cropImageView.imageLeft < (cropImageView.cropLeft - 10) && widthOverLeft)
                        || (cropImageView.imageRight > (cropImageView.cropRight + 10) && widthOverRight)
            val moveOutTopBottom =
                (cropImageView.imageTop < (cropImageView.cropTop - 10) && heightOverTop)
                        || (cropImageView.imageBottom > (cropImageView.cropBottom + 10) && heightOverBottom)
            if (moveOutSide && moveOutTopBottom) {
                // A step over 30 px is clamped to 10 px on the first axis that matches, in the
                // order +X, +Y, -X, -Y. For example, distanceX 40 and distanceY 50 give
                // postTranslate(-10, -50).
                if (distanceX > 30) {
                    currentImageMatrix.postTranslate(-10f, -distanceY)
                } else if (distanceY > 30) {
                    currentImageMatrix.postTranslate(-distanceX, -10f)
                } else if (distanceX < -30) {
                    currentImageMatrix.postTranslate(10f, -distanceY)
                } else if (distanceY < -30) {
                    currentImageMatrix.postTranslate(-distanceX, 10f)
                } else {
                    // Negating the distances makes the image follow the finger, because
                    // GestureDetector reports each distance as the previous position minus the
                    // current one.
                    currentImageMatrix.postTranslate(-distanceX, -distanceY)
                }

                imageView.imageMatrix = currentImageMatrix
                CropImageView.getCropOriginBitmap(cropImageView)

            }

        return true
    }


}
