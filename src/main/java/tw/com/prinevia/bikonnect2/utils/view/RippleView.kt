/*
 * Draws concentric, stroked rings that grow and fade on a loop, configured from XML attributes.
 * initAttributes builds one Ripple per ring, each holding its own animator set and paint. Each set
 * starts with a staggered delay. start() and stop() run or cancel every set and toggle visibility.
 * onDraw reads the animators' current values on each invalidate.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import com.litzmo.smartz.R.styleable as ViewStyleables

/**
 * There is no constructor without an AttributeSet, so instances are expected to come from layout
 * inflation.
 */
class RippleView : View, ValueAnimator.AnimatorUpdateListener {
    /**
     * Empty until initAttributes fills it. When it stays empty, onDraw draws nothing and start or
     * stop do nothing.
     */
    private var ripples = ArrayList<Ripple>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet) {
        // In the layout editor no ripples are created, so the preview shows nothing.
        if (isInEditMode) return
        val typedArray = context.obtainStyledAttributes(attrs, ViewStyleables.RippleView)
        // Indices into the RippleView styleable
        val radiusFrom = typedArray.getFloat(4, 0f)
        val radiusTo = typedArray.getFloat(7, 1f)
        val alphaFrom = typedArray.getFloat(2, 1f)
        val alphaTo = typedArray.getFloat(5, 0f)
        val ripplePadding = typedArray.getDimension(8, 4f)
        val duration =
            typedArray.getInt(0, 2000)
                .toLong()
        val rippleNum = typedArray.getInt(1, 3)
        val colorFrom = typedArray.getColor(3, Color.WHITE)
        // colorTo defaults to colorFrom, so without that attribute the colour does not change. The
        // other defaults are: radius 0 to 1, alpha 1 to 0, stroke 4, 2000 ms and 3 rings.
        val colorTo = typedArray.getColor(6, colorFrom)
        typedArray.recycle()
        ripples = ArrayList()
        // A zero or negative count leaves no ripples. The early return also keeps the division
        // below from dividing by zero.
        if (rippleNum < 1) return
        // This is integer division. For 2000 ms and 3 rings the gap is 666, which gives delays of
        // 0, 666 and 1332 ms, so the rings are spread evenly across one cycle.
        val durationGap = duration / rippleNum
        for (i in 0 until rippleNum) {
            val animationDelay =
                i * durationGap
            val ripple = Ripple()
            val alphaAnimator = ValueAnimator.ofFloat(alphaFrom, alphaTo)
            ripple.alphaAnimator = (alphaAnimator)
            val radiusAnimator = ValueAnimator.ofFloat(radiusFrom, radiusTo)
            ripple.radiusAnimator = (radiusAnimator)
            // The "color" property is set through Ripple.setColor. @Keep stops shrinking tools
            // from removing that setter, which is only reached by reflection.
            val colorAnimator = ObjectAnimator.ofObject(
                    ripple,
                    "color",
                    ArgbEvaluator(),
                    colorFrom,
                    colorTo
            )

            radiusAnimator.duration = duration
            // startDelay applies once per start, so the stagger set at start carries through the
            // infinite repeats.
            radiusAnimator.repeatCount = ValueAnimator.INFINITE
            radiusAnimator.addUpdateListener(this)
            radiusAnimator.interpolator = DecelerateInterpolator()
            alphaAnimator.duration = duration
            alphaAnimator.repeatCount = ValueAnimator.INFINITE
            alphaAnimator.addUpdateListener(this)
            alphaAnimator.interpolator = DecelerateInterpolator()
            colorAnimator.duration = duration
            colorAnimator.repeatCount = ValueAnimator.INFINITE
            colorAnimator.addUpdateListener(this)
            colorAnimator.interpolator = DecelerateInterpolator()

            val animatorSet = AnimatorSet()
            ripple.animatorSet = animatorSet
            animatorSet.playTogether(radiusAnimator, alphaAnimator, colorAnimator)
            animatorSet.startDelay = animationDelay
            val ripplePaint = Paint()
            ripple.paint = ripplePaint
            // STROKE draws a ring rather than a disc, with ripplePadding as its thickness.
            ripplePaint.style = Paint.Style.STROKE
            ripplePaint.alpha = (255 * alphaFrom).toInt()
            ripplePaint.isAntiAlias = true
            ripplePaint.strokeWidth = ripplePadding
            ripples.add(ripple)
        }
    }

    /**
     * Each call restarts every ring's set, so the staggered delays apply again.
     */
    fun start() {
        visibility = VISIBLE
        for (item in ripples) {
            item.animatorSet.start()
        }
    }

    /**
     * Cancelling leaves the animators at their current values, and hiding the view stops any
     * further drawing.
     */
    fun stop() {
        for (item in ripples) {
            item.animatorSet.cancel()
        }
        visibility = GONE
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        invalidate()
    }

    /**
     * Every ring shares the view's centre. Its radius is the radius ratio times half the width, so
     * a ratio of 1 reaches the left and right edges.
     */
    override fun onDraw(canvas: Canvas) {
        val radiusHeight = width / 2
        val radiusWidth = height / 2
        val rippleRadius = width / 2
        for (item in ripples) {
            val ripplePaint = item.paint
            ripplePaint.color = item.color
            val alpha = item.alphaAnimator.animatedValue as Float
            // The animated alpha is a 0 to 1 ratio. For example, 0.5 becomes a paint alpha of 127.
            ripplePaint.alpha = (alpha * 255).toInt()
            val animationRatio = item.radiusAnimator.animatedValue as Float
            canvas.drawCircle(
                    radiusHeight.toFloat(),
                    radiusWidth.toFloat(),
                    animationRatio * rippleRadius,
                    ripplePaint
            )
        }
    }

    /**
     * Holds one ring's animators, its paint and its current colour.
     */
    inner class Ripple {
        lateinit var radiusAnimator: ValueAnimator
        lateinit var alphaAnimator: ValueAnimator
        lateinit var animatorSet: AnimatorSet
        lateinit var paint: Paint
        @JvmField
        var color = 0
        @Keep
        fun setColor(color: Int) {
            this.color = color
        }
    }
}
