/*
 * Draws one bitmap through a single Matrix. Changing the bitmap, crop rectangle or rotation
 * rebuilds that matrix in fitToCrop, while the pinch and scroll listeners edit the same matrix in
 * place. fitToCrop also resets the zoom limits from the frame size and reports scale and matrix
 * through the callback fields. crop() reads the live matrix back to cut the framed region out of
 * the source bitmap.
 */
package tw.com.prinevia.imagecrop.crop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import app.core.MatrixValues
import app.crop.internal.CropScaleListener
import app.crop.internal.CropScrollListener
import app.crop.internal.ImageBounds
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The image under the crop frame. Its matrix rotates the bitmap by [rotateAngle], scales it
 * (pinch, between [minScale] and [maxScale]) and pans it (scroll); the listeners keep the image
 * covering the crop frame ([cropLeft]..[cropBottom], view pixels).
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * This is the one matrix the view draws with. fitToCrop rebuilds it and both gesture listeners
     * change it in place, so they all act on the same state.
     */
    private val currentImageMatrix = Matrix()

    var bitmap: Bitmap? = null
        private set
    var bitmapWidth = 0
    var bitmapHeight = 0
    var rotateAngle = 0

    var minScale = 1f
    var maxScale = 5f
    val currentScale: Float
        get() = MatrixValues.getScale(currentImageMatrix)

    var imageLeft = 0f
    var imageTop = 0f
    var imageRight = 0f
    var imageBottom = 0f

    var cropLeft = 0f
    var cropTop = 0f
    var cropRight = 0f
    var cropBottom = 0f

    var onScaleChange: ((Float) -> Unit)? = null
    var onDeltaScaleChange: ((Float) -> Unit)? = null
    var onBitmapChange: ((Bitmap) -> Unit)? = null
    var onAngleChange: ((Int) -> Unit)? = null
    var onMatrixChange: ((Matrix) -> Unit)? = null
    var onEnabledChange: ((Boolean) -> Unit)? = null

    /**
     * Both listeners receive currentImageMatrix, which is declared above. Kotlin runs property
     * initializers in order, so a later declaration would still be null here.
     */
    private val scaleDetector = ScaleGestureDetector(context, CropScaleListener(this, currentImageMatrix, this))
    private val gestureDetector = GestureDetector(context, CropScrollListener(this, currentImageMatrix, this))

    init {
        // ImageView applies imageMatrix only with ScaleType.MATRIX; any other scale type replaces
        // it with its own fit.
        scaleType = ScaleType.MATRIX
    }

    fun setBitmap(value: Bitmap) {
        bitmap = value
        bitmapWidth = value.width
        bitmapHeight = value.height
        rotateAngle = 0
        setImageBitmap(value)
        onBitmapChange?.invoke(value)
        // If no crop frame has been set yet, the fit returns early and setCropRect performs it
        // later, so either call order works.
        fitToCrop()
    }

    fun setCropRect(rect: RectF) {
        cropLeft = rect.left
        cropTop = rect.top
        cropRight = rect.right
        cropBottom = rect.bottom
        fitToCrop()
    }

    /** Turns the image a quarter turn clockwise and fits it to the frame again. */
    fun rotate90() {
        rotateAngle = (rotateAngle + 90) % 360
        onAngleChange?.invoke(rotateAngle)
        fitToCrop()
    }

    /** Scales the image to just cover the crop frame and centres it there. */
    fun fitToCrop() {
        if (bitmap == null || cropRight <= cropLeft || cropBottom <= cropTop) return
        val turned = rotateAngle % 180 != 0
        val width = (if (turned) bitmapHeight else bitmapWidth).toFloat()
        val height = (if (turned) bitmapWidth else bitmapHeight).toFloat()
        // The larger ratio makes the image cover the frame in both directions. Example: a
        // 4000x3000 bitmap turned 90 degrees is 3000 wide and 4000 high. For an 800x800 frame the
        // scale is max(0.267, 0.2) = 0.267, which gives an 800x1067 image; minScale becomes 0.267
        // and maxScale 1.33.
        val scale = max((cropRight - cropLeft) / width, (cropBottom - cropTop) / height)
        minScale = scale
        maxScale = scale * 5
        // Rotation is about the origin, which can move the image into negative coordinates.
        // Mapping the bitmap's bounds through the matrix finds where the image landed, so it can
        // then be centred on the frame.
        currentImageMatrix.setRotate(rotateAngle.toFloat())
        currentImageMatrix.postScale(scale, scale)
        val bounds = RectF(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat())
        currentImageMatrix.mapRect(bounds)
        currentImageMatrix.postTranslate(
            (cropLeft + cropRight) / 2 - bounds.centerX(),
            (cropTop + cropBottom) / 2 - bounds.centerY()
        )
        imageMatrix = currentImageMatrix
        onScaleChange?.invoke(scale)
        getCropOriginBitmap(this)
    }

    /** The part of the bitmap under the crop frame, at the bitmap's own resolution. */
    fun crop(): Bitmap? {
        val source = bitmap ?: return null
        val scale = currentScale
        // Dividing the frame size by the scale gives source pixels: an 800-pixel frame at scale
        // 0.267 gives 3000. coerceAtLeast(1) keeps createBitmap from getting a zero size, which it
        // rejects.
        val width = ((cropRight - cropLeft) / scale).roundToInt().coerceAtLeast(1)
        val height = ((cropBottom - cropTop) / scale).roundToInt().coerceAtLeast(1)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            // The canvas shifts by the frame's corner and then shrinks by 1/scale. This maps the
            // frame onto the result bitmap exactly, so drawing through currentImageMatrix places
            // the framed part at (0,0).
            scale(1 / scale, 1 / scale)
            translate(-cropLeft, -cropTop)
            drawBitmap(source, currentImageMatrix, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        return result
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        onEnabledChange?.invoke(enabled)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        scaleDetector.onTouchEvent(event)
        // Scroll events are fed only while no pinch is in progress, so a pinch does not also pan
        // the image.
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }

    companion object {
        @JvmStatic
        fun getImageBounds(view: CropImageView) = ImageBounds(view.currentImageMatrix)

        /** Reports the image's current matrix after a pinch or pan moved it. */
        @JvmStatic
        fun getCropOriginBitmap(view: CropImageView) {
            view.onMatrixChange?.invoke(view.currentImageMatrix)
        }
    }
}
