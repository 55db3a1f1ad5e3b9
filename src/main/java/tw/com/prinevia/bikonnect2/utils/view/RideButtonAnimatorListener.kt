/*
 * Chains the ride button's animation stages. The kind chosen at construction decides whether this
 * listener reacts to the up animation or the down animation.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.animation.Animator
import android.view.View

class RideButtonAnimatorListener(
    private val view: RideButtonView,
    private val kind: Int // 0: up animation, otherwise: down animation
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> {// up
            }

            else -> {// down
                // When the down animation starts, the view's up ripple is made visible and its
                // animator set is started alongside it.
                view.upRippleView.apply {
                    visibility = View.VISIBLE
                    this.ripple.animatorSet.start()
                }
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {// up
                // When the up animation ends, the follow-up runs only while isRiding is true. It
                // starts the down ripple and calls animateRestore(false). Otherwise nothing more
                // happens.
                if (view.isRiding) {
                    view.downRippleView.apply {
                        this.visibility = View.VISIBLE
                        this.ripple.animatorSet.start()
                    }
                    view.animateRestore(false)
                }
            }
            else -> {// down
                // After the down animation ends, animateShrink is called on the view within the
                // RideButtonView companion scope.
                with(RideButtonView) { view.animateShrink() }
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            0 -> {// up

            }
            else -> {// down
            }
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (kind) {
            0 -> {// up

            }
            else -> {// down
            }
        }
    }


}
