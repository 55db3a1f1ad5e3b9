/*
 * Draws a scanner overlay: a tinted fill over the whole view with a rounded square hole in the
 * middle, and an L-shaped bracket at each of the hole's four corners. All geometry comes from
 * rectangleRectF. Each Path is built lazily by a companion builder that reads that rectangle and
 * the screen density, so every shape is fixed at the first onDraw. onDraw paints the tint and
 * punches the hole with clearPaint. Then, for each corner, it fills a 30 dp square with the corner
 * paint and clears an inner square inset 4 dp from its outer edges, which leaves a 4 dp thick
 * bracket.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.litzmo.smartz.R
import androidx.core.content.ContextCompat as ContextCompatColor

class QrCodeMaskView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    // Scan area, centered in the view
    private val rectangleRectF by lazy {
        val size = width / 2f
        RectF(
            width / 2f - size / 2f,
            height / 2f - size / 2f,
            width / 2f + size / 2f,
            height / 2f + size / 2f
        )
    }
    /**
     * Each path is built once on first use and reused on every draw. All of them read
     * rectangleRectF, so they share its first-draw geometry.
     */
    private val cropHollowRectangle by lazy { buildCropHollowRectangle(this) }
    private val leftTopCorner by lazy { buildLeftTopCorner(this) }
    private val leftTopCornerMask by lazy { buildLeftTopCornerMask(this) }
    private val leftBottomCorner by lazy { buildLeftBottomCorner(this) }
    private val leftBottomCornerMask by lazy { buildLeftBottomCornerMask(this) }
    private val rightTopCorner by lazy { buildRightTopCorner(this) }
    private val rightTopCornerMask by lazy { buildRightTopCornerMask(this) }
    private val rightBottomCorner by lazy { buildRightBottomCorner(this) }
    private val rightBottomCornerMask by lazy { buildRightBottomCornerMask(this) }
    /**
     * CLEAR makes every pixel a path covers fully transparent instead of blending a colour into
     * it, which is how the hole and the inside of each bracket are cut out.
     */
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val cornerPaint = Paint()
    /**
     * Pixels per dp, read fresh on each access. The builders multiply their 30 dp and 4 dp sizes
     * by it, while the 18 corner radii are used as raw pixels.
     */
    private val density
        get() = context.resources.displayMetrics.density

    /**
     * A software layer gives the view its own bitmap, so CLEAR erases only this view's pixels and
     * whatever lies beneath the view shows through the hole.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Reloads the colour resource on every call and returns the one shared Paint, so all four
     * corners draw in the same colour.
     */
    fun getCornerPaint(): Paint {
        cornerPaint.color = ContextCompatColor.getColor(context, R.color.smart_z_cyan_500)
        return cornerPaint
    }

    /**
     * The order matters. The tint must come first so CLEAR has something to erase, and each corner
     * mask must follow its corner, otherwise the 30 dp square would stay solid instead of becoming
     * a bracket.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.run {
            drawColor(ContextCompatColor.getColor(this@QrCodeMaskView.context, R.color.smart_z_blue_gray_a70))
            drawPath(cropHollowRectangle, clearPaint)
            drawPath(leftTopCorner, getCornerPaint())
            drawPath(leftTopCornerMask, clearPaint)
            drawPath(leftBottomCorner, getCornerPaint())
            drawPath(leftBottomCornerMask, clearPaint)
            drawPath(rightTopCorner, getCornerPaint())
            drawPath(rightTopCornerMask, clearPaint)
            drawPath(rightBottomCorner, getCornerPaint())
            drawPath(rightBottomCornerMask, clearPaint)
        }
        canvas.restore()
        super.onDraw(canvas)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Rounded rectangle with 18 px radii on all four corners, matching the scan area exactly;
         * clearing it from the tint makes the hole.
         */
        @JvmStatic fun buildCropHollowRectangle(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    view.rectangleRectF,
                    18.toFloat(),
                    18.toFloat(),
                    Path.Direction.CCW
                )
            }
        }

        /**
         * Fills a 30 dp square in the scan area's top-right corner. The radii array holds (x, y)
         * pairs for top-left, top-right, bottom-right and bottom-left, so only the top-right
         * corner is rounded, matching the hole's 18 px curve.
         */
        @JvmStatic fun buildRightTopCorner(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    RectF(
                        view.rectangleRectF.right - (30.toFloat() * view.density),
                        view.rectangleRectF.top,
                        view.rectangleRectF.right,
                        view.rectangleRectF.top + (30.toFloat() * view.density)
                    ),
                    floatArrayOf(
                        0.toFloat(),
                        0.toFloat(),
                        18.toFloat(),
                        18.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat()
                    ),
                    Path.Direction.CCW
                )
            }
        }

        /**
         * Same square shrunk by 4 dp on its top and right sides only, so clearing it leaves a 4 dp
         * strip along those two edges. At density 3 the corner is 90 px and this mask is 78 px,
         * inset 12 px from the outer edges.
         */
        @JvmStatic fun buildRightTopCornerMask(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    RectF(
                        view.rectangleRectF.right - (30.toFloat() * view.density),
                        view.rectangleRectF.top + (4.toFloat() * view.density),
                        view.rectangleRectF.right - (4.toFloat() * view.density),
                        view.rectangleRectF.top + (30.toFloat() * view.density)
                    ),
                    floatArrayOf(
                        0.toFloat(),
                        0.toFloat(),
                        18.toFloat(),
                        18.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat()
                    ),
                    Path.Direction.CCW
                )
            }
        }

        /**
         * 30 dp square in the bottom-right corner, rounded only through array slots 4 and 5, the
         * bottom-right radii.
         */
        @JvmStatic fun buildRightBottomCorner(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    RectF(
                        view.rectangleRectF.right - (30.toFloat() * view.density),
                        view.rectangleRectF.bottom - (30.toFloat() * view.density),
                        view.rectangleRectF.right,
                        view.rectangleRectF.bottom
                    ),
                    floatArrayOf(
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        18.toFloat(),
                        18.toFloat(),
                        0.toFloat(),
                        0.toFloat()
                    ),
                    Path.Direction.CCW
                )
            }
        }

        /**
         * Inset 4 dp from the right and bottom edges only, so clearing it leaves the bracket's two
         * outer strips.
         */
        @JvmStatic fun buildRightBottomCornerMask(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    RectF(
                        view.rectangleRectF.right - (30.toFloat() * view.density),
                        view.rectangleRectF.bottom - (30.toFloat() * view.density),
                        view.rectangleRectF.right - (4.toFloat() * view.density),
                        view.rectangleRectF.bottom - (4.toFloat() * view.density)
                    ),
                    floatArrayOf(
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        18.toFloat(),
                        18.toFloat(),
                        0.toFloat(),
                        0.toFloat()
                    ),
                    Path.Direction.CCW
                )
            }
        }

        /**
         * Bottom-left square, rounded only through slots 6 and 7, the bottom-left radii.
         */
        @JvmStatic fun buildLeftBottomCorner(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    RectF(
                        view.rectangleRectF.left,
                        view.rectangleRectF.bottom - (30.toFloat() * view.density),
                        view.rectangleRectF.left + (30.toFloat() * view.density),
                        view.rectangleRectF.bottom
                    ),
                    floatArrayOf(
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        18.toFloat(),
                        18.toFloat()
                    ),
                    Path.Direction.CCW
                )
            }
        }

        /**
         * Inset 4 dp from the left and bottom edges only; its other two sides line up with the
         * corner square's.
         */
        @JvmStatic fun buildLeftBottomCornerMask(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    RectF(
                        view.rectangleRectF.left + (4.toFloat() * view.density),
                        view.rectangleRectF.bottom - (30.toFloat() * view.density),
                        view.rectangleRectF.left + (30.toFloat() * view.density),
                        view.rectangleRectF.bottom - (4.toFloat() * view.density)
                    ),
                    floatArrayOf(
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        18.toFloat(),
                        18.toFloat()
                    ),
                    Path.Direction.CCW
                )
            }
        }

        /**
         * Top-left square, rounded only through slots 0 and 1.
         */
        @JvmStatic fun buildLeftTopCorner(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    RectF(
                        view.rectangleRectF.left,
                        view.rectangleRectF.top,
                        view.rectangleRectF.left + (30.toFloat() * view.density),
                        view.rectangleRectF.top + (30.toFloat() * view.density)
                    ),
                    floatArrayOf(
                        18.toFloat(),
                        18.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat()
                    ),
                    Path.Direction.CCW
                )
            }
        }

        /**
         * Inset 4 dp from the left and top edges. Its right and bottom sides line up with the
         * corner square's, so no bracket shows on those sides.
         */
        @JvmStatic fun buildLeftTopCornerMask(view: QrCodeMaskView): Path {
            return Path().apply {
                addRoundRect(
                    RectF(
                        view.rectangleRectF.left + (4.toFloat() * view.density),
                        view.rectangleRectF.top + (4.toFloat() * view.density),
                        view.rectangleRectF.left + (30.toFloat() * view.density),
                        view.rectangleRectF.top + (30.toFloat() * view.density)
                    ),
                    floatArrayOf(
                        18.toFloat(),
                        18.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat(),
                        0.toFloat()
                    ),
                    Path.Direction.CCW
                )
            }
        }
    }
}
