/*
 * Computes edge positions of the transformed bitmap from a Matrix's translation and scale, read
 * through MatrixValues, for a rotation of 0, 90, 180, 270 or 360 degrees. Each getter returns
 * either the translation alone or the translation plus or minus scale times the bitmap width or
 * height, depending on the angle. Angles 0 and 360 give the same results. Any other angle, such as
 * -90 or 45, gives 0f.
 */
package app.crop.internal

import android.graphics.Matrix

import app.core.MatrixValues

/** Edges of the image drawn with [currentImageMatrix], by rotation angle and bitmap size. */
class ImageBounds(
    private val currentImageMatrix: Matrix
) {

    /**
     * getLeft and getBottom read the Y translation, while getTop and getRight read the X
     * translation.
     */
    fun getLeft(angle: Int, width: Int, height: Int): Float =
        when (angle) {
            0 -> MatrixValues.getTranslateY(currentImageMatrix) + MatrixValues.getScale(currentImageMatrix) * height
            90 -> MatrixValues.getTranslateY(currentImageMatrix) + MatrixValues.getScale(currentImageMatrix) * width
            180 -> MatrixValues.getTranslateY(currentImageMatrix)
            270 -> MatrixValues.getTranslateY(currentImageMatrix)
            360 -> MatrixValues.getTranslateY(currentImageMatrix) + MatrixValues.getScale(currentImageMatrix) * height
            else -> 0f
        }

    fun getTop(angle: Int, width: Int, height: Int): Float =
        when (angle) {
            0 -> MatrixValues.getTranslateX(currentImageMatrix)
            90 -> MatrixValues.getTranslateX(currentImageMatrix) - MatrixValues.getScale(currentImageMatrix) * height
            // Example: translateX 50, scale 2 and width 300 give 50 - 600 = -550 at 180 degrees.
            180 -> MatrixValues.getTranslateX(currentImageMatrix) - MatrixValues.getScale(currentImageMatrix) * width
            270 -> MatrixValues.getTranslateX(currentImageMatrix)
            360 -> MatrixValues.getTranslateX(currentImageMatrix)
            else -> 0f
        }

    fun getRight(angle: Int, width: Int, height: Int): Float =
        when (angle) {
            // Example: translateX 50, scale 2 and width 300 give 50 + 600 = 650 at 0 degrees.
            0 -> MatrixValues.getTranslateX(currentImageMatrix) + MatrixValues.getScale(currentImageMatrix) * width
            90 -> MatrixValues.getTranslateX(currentImageMatrix)
            180 -> MatrixValues.getTranslateX(currentImageMatrix)
            270 -> MatrixValues.getTranslateX(currentImageMatrix) + MatrixValues.getScale(currentImageMatrix) * height
            360 -> MatrixValues.getTranslateX(currentImageMatrix) + MatrixValues.getScale(currentImageMatrix) * width
            else -> 0f
        }

    fun getBottom(angle: Int, width: Int, height: Int): Float =
        when (angle) {
            0 -> MatrixValues.getTranslateY(currentImageMatrix)
            90 -> MatrixValues.getTranslateY(currentImageMatrix)
            180 -> MatrixValues.getTranslateY(currentImageMatrix) - MatrixValues.getScale(currentImageMatrix) * height
            270 -> MatrixValues.getTranslateY(currentImageMatrix) - MatrixValues.getScale(currentImageMatrix) * width
            360 -> MatrixValues.getTranslateY(currentImageMatrix)
            else -> 0f
        }
}
