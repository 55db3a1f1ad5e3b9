/*
 * Routes one untyped value to a CropView handler, casting it first to the type that handler takes.
 */
package app.crop.internal

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlin.jvm.internal.Lambda

import tw.com.prinevia.imagecrop.crop.CropView

/** Passes a changed value to the [CropView] handler chosen by [kind]. */
class CropViewSetter(private val cropView: CropView, private val kind: Int) : Lambda<Unit>(1),
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Any Number is accepted and converted, e.g. 90.7 reaches onAngleChange as 90. Every
            // kind other than 0 to 4 takes a Matrix, and a mismatched or null value throws at the
            // cast.
            0 -> CropView.onScaleChange(cropView, (p1 as Number).toFloat())
            1 -> CropView.onEnabledChange(cropView, p1 as Boolean)
            2 -> CropView.onBitmapChange(cropView, p1 as Bitmap)
            3 -> CropView.onDeltaScaleChange(cropView, (p1 as Number).toFloat())
            4 -> CropView.onAngleChange(cropView, (p1 as Number).toInt())
            else -> CropView.onMatrixChange(cropView, p1 as Matrix)
        }
    }
}
