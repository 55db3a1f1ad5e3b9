/*
 * Draws a single filled circle centred in the view. Its radius and alpha follow animators that are
 * built by createRipple.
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
import android.view.View
import android.view.animation.DecelerateInterpolator

class HeartRippleView(context: Context) : View(context), ValueAnimator.AnimatorUpdateListener {
    /**
     * Accessing this before createRipple has run throws, and onDraw reads it unconditionally.
     */
    lateinit var ripple: Ripple

    /**
     * Builds the animators and paint but does not start them. The caller starts
     * ripple.animatorSet, and this view redraws on every animator tick.
     */
    fun createRipple(
        startRadiusRatio: Float,
        endRadiusRatio: Float,
        startAlphaRatio: Float,
        duration: Long
    ) {
        val ripple = Ripple()

        val alphaAnimator = ValueAnimator.ofFloat(startAlphaRatio, 0f)
        ripple.alphaAnimator = alphaAnimator
        val radiusAnimator = ValueAnimator.ofFloat(startRadiusRatio, endRadiusRatio)
        ripple.radiusAnimator = radiusAnimator
        // ObjectAnimator drives the "color" property through a setColor method on the ripple. Both
        // end values are white, so the colour stays constant.
        val colorAnimator = ObjectAnimator.ofObject(
            ripple,
            "color",
            ArgbEvaluator(),
            Color.WHITE,
            Color.WHITE
        )

        radiusAnimator.duration = duration
        // With repeatCount 0 the ripple plays once per start, unlike the infinitely repeating
        // rings in RippleView.
        radiusAnimator.repeatCount = 0
        radiusAnimator.addUpdateListener(this)
        radiusAnimator.interpolator = DecelerateInterpolator()
        alphaAnimator.duration = duration
        alphaAnimator.repeatCount = 0
        alphaAnimator.addUpdateListener(this)
        alphaAnimator.interpolator = DecelerateInterpolator()
        colorAnimator.duration = duration
        colorAnimator.repeatCount = 0
        colorAnimator.addUpdateListener(this)
        colorAnimator.interpolator = DecelerateInterpolator()

        val animatorSet = AnimatorSet()
        ripple.animatorSet = animatorSet
        animatorSet.playTogether(radiusAnimator, alphaAnimator, colorAnimator)
        animatorSet.startDelay = 0
        val ripplePaint = Paint()
        ripple.ripplePaint = ripplePaint
        ripplePaint.style = Paint.Style.FILL
        // This opacity matches the first alpha value. onDraw overwrites it from the animator on
        // every frame.
        ripplePaint.alpha = (255 * startAlphaRatio).toInt()
        ripplePaint.isAntiAlias = true
        this.ripple = ripple
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Despite the names, width/2 is the x centre and height/2 is the y centre.
        val radiusHeight = width / 2
        val radiusWidth = height / 2
        val rippleRadius = width / 2
        val item: Ripple = ripple
        val ripplePaint = item.ripplePaint
        ripplePaint.color = item.color
        val alpha = item.alphaAnimator.animatedValue as Float
        ripplePaint.alpha = (alpha * 255).toInt()
        // The radius is a ratio of half the width. For a width of 200 and a ratio of 0.5, the
        // circle has radius 50.
        val animationRatio = item.radiusAnimator.animatedValue as Float
        canvas.drawCircle(
            radiusHeight.toFloat(),
            radiusWidth.toFloat(),
            animationRatio * rippleRadius,
            ripplePaint
        )
    }

}
