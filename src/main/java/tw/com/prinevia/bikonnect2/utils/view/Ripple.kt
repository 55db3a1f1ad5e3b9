package tw.com.prinevia.bikonnect2.utils.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Paint
import androidx.annotation.Keep

internal class Ripple {
    var animatorSet: AnimatorSet? = null
    var scaleAnimator: ValueAnimator? = null
    var alphaAnimator: ValueAnimator? = null
    var ripplePaint: Paint? = null

    /**
     * Keeps the setter from being removed or renamed by code shrinking, so it can still be found
     * by name.
     */
    @set:Keep
    var color = 0
}
