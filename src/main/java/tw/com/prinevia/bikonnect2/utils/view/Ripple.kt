/*
 * Holds one ripple's animator set, its radius and alpha animators, its paint and its colour.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Paint
import androidx.annotation.Keep

class Ripple {
    lateinit var animatorSet: AnimatorSet
    lateinit var radiusAnimator: ValueAnimator
    lateinit var alphaAnimator: ValueAnimator
    lateinit var ripplePaint: Paint

    @set:Keep
    var color = 0
}
