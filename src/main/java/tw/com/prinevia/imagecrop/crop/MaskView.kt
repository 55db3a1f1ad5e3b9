/*
 * Draws a dimmed overlay with a clear window and a border, both from one path whose shape follows
 * frame. cropRect reports that window's bounds so the image can be fitted to it.
 */
package tw.com.prinevia.imagecrop.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.crop.internal.BaseParcelable
import app.crop.internal.CropStateOff
import app.crop.internal.CropStateOn
import app.crop.internal.MaskShapeFactory
import kotlin.math.min

/**
 * Darkens everything outside the crop frame and outlines it: a circle for [CropStateOff] (the
 * user picture), a band across the width for [CropStateOn] (the cover picture).
 */
class MaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The frame starts as the band. The setter invalidates, so the next draw uses the new shape.
     */
    var frame: BaseParcelable = CropStateOn
        set(value) {
            field = value
            invalidate()
        }

    /** The circle frame's radius: four tenths of the smaller side. */
    val radius: Float
        get() = min(measuredWidth, measuredHeight) * 0.4f

    private val borderPaint by lazy { MaskShapeFactory(this, 0).invoke() as Paint }

    /**
     * Any frame other than CropStateOff gets the band shape.
     */
    private fun shape(): Path = MaskShapeFactory(this, if (frame == CropStateOff) 1 else 3).invoke() as Path

    /** The frame's bounds in this view's pixels. */
    fun cropRect(): RectF = RectF().also { shape().computeBounds(it, true) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = shape()
        // Clipping out the frame makes drawColor darken only the outside. Restoring before
        // drawPath keeps the border itself unclipped.
        canvas.save()
        canvas.clipOutPath(path)
        canvas.drawColor(MASK_COLOR)
        canvas.restore()
        canvas.drawPath(path, borderPaint)
    }

    companion object {
        /**
         * An alpha of 0x99 out of 0xFF lets the image show dimly through the black.
         */
        private val MASK_COLOR = Color.argb(0x99, 0, 0, 0)
    }
}
