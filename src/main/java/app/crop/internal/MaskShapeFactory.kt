/*
 * Builds a new drawing object on each invoke, sized from a MaskView's measured size. Kind 0 gives
 * a white stroke Paint whose width comes from the crop_border_width dimension. Kinds 1 and 2 give
 * the same centred circle of maskView.radius, and every other kind gives a full-width rectangular
 * band. The result is typed Any?, so callers cast it to Paint or Path.
 */
package app.crop.internal

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.litzmo.smartz.R.dimen
import kotlin.jvm.internal.Lambda

import tw.com.prinevia.imagecrop.crop.MaskView

/** Builds the border paint or a circle or rectangle path of a [MaskView], chosen by [kind]. */
class MaskShapeFactory(private val maskView: MaskView, private val kind: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> Paint().apply {
            this.style = Paint.Style.STROKE
            this.strokeWidth =
                maskView.resources.getDimension(dimen.crop_border_width)
            this.color = Color.WHITE
        }
        1 -> Path().apply {
            this.addCircle(
                    maskView.measuredWidth / 2f,
                    maskView.measuredHeight / 2f,
                    maskView.radius,
                    Path.Direction.CCW
                )
            }
        2 -> Path().apply {
            this.addCircle(
                    maskView.measuredWidth / 2f,
                    maskView.measuredHeight / 2f,
                    maskView.radius,
                    Path.Direction.CCW
                )
            }
        3 -> {
            Path().apply {
                // The band runs from a quarter of the height down to 0.62 of it, e.g. a 1000x800
                // view gives top 200 and bottom 496. Before measurement both sizes are 0, so the
                // shape has no area.
                this.addRect(
                    0f,
                    maskView.measuredHeight / 4f,
                    maskView.measuredWidth.toFloat(),
                    maskView.measuredHeight * 0.62f,
                    Path.Direction.CCW
                )
            }
        }
        else -> Path().apply {
            this.addRect(
                0f,
                maskView.measuredHeight / 4f,
                maskView.measuredWidth.toFloat(),
                maskView.measuredHeight * 0.62f,
                Path.Direction.CCW
            )
        }
    }
}
