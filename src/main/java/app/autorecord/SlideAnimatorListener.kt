package app.autorecord

import android.animation.Animator

// Moves the view back to 0 when it reached the slide distance, otherwise to the slide distance.
class SlideAnimatorListener(
    private val owner: NoRecordFragment,
    private val targetY: Float
): Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The reached target is compared with the slide distance on every end, so the view keeps
        // bouncing between 0 and that distance.
        val bottomSlideDistance = owner.slideDistance.toFloat()
        val nextTranslationY =
            if (targetY == bottomSlideDistance) 0f else owner.slideDistance.toFloat()
        owner.slideTo(nextTranslationY)
    }
    override fun onAnimationCancel(animation: Animator) { }
    override fun onAnimationStart(animation: Animator) { }
    override fun onAnimationRepeat(animation: Animator) { }
}
