/*
 * Seek bar that paints tickCount evenly spaced dots across its padded width beneath the normal
 * track and thumb, using the selected paint for a dot once the thumb's centre lies to its right.
 * tickCount and both paints are set by initAttributes, which only the constructors taking an
 * AttributeSet call.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.litzmo.smartz.R
import androidx.core.content.ContextCompat as ContextCompatColor
import com.litzmo.smartz.R.styleable as ViewStyleables

@Suppress("unused")
class DotTickSeekBar : AppCompatSeekBar {

    var tickCount = 0
    private lateinit var tickSelectedPaint: Paint
    private lateinit var tickUnselectedPaint: Paint

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val stylesA = context.obtainStyledAttributes(attrs, ViewStyleables.DotTickSeekBar)
        // Index 0 of the styleable array with default 0, so no dots are drawn unless the layout
        // sets at least 2.
        tickCount = stylesA.getInt(0, 0)

        val paint = Paint().apply {
            color = ContextCompatColor.getColor(context, R.color.colorDotSelected)
            isAntiAlias = true
        }
        tickSelectedPaint = paint
        tickUnselectedPaint = Paint().apply {
            color = ContextCompatColor.getColor(context, R.color.colorProgressDot)
            isAntiAlias = true
        }

        // Keeps the track continuous under the thumb instead of leaving a gap around it.
        this.splitTrack = false
    }

    override fun onDraw(c: Canvas) {
        thumb?.let { thumb ->
            if (tickCount >= 2) {
                val available = width - this.paddingLeft - this.paddingRight

                // Integer division: width 300 with 20 px padding on each side and 5 ticks gives
                // 260 / 4 = 65, so dots sit at x 20, 85, 150, 215 and 280. Any remainder leaves
                // the last dot short of the right padding edge, and the tickCount >= 2 check keeps
                // the divisor above zero.
                val gap = available / (tickCount - 1)
                val cy = height / 2
                // dots left of the thumb are drawn as already passed
                for (i in 0 until tickCount) {
                    val cx = paddingLeft + i * gap
                    c.drawCircle(
                        cx.toFloat(),
                        cy.toFloat(),
                        4 * Resources.getSystem().displayMetrics.density,
                        if (thumb.bounds.centerX() > cx) tickSelectedPaint else tickUnselectedPaint
                    )
                }
            }
        }
        super.onDraw(c)
    }
}
