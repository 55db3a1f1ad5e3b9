/*
 * Lays out a tappable image button centered over two ripple views and animates the button's scale
 * up and down. initViews adds the children in a fixed order (up ripple, down ripple, button), and
 * onLayout reaches them by those indices. onLayout then restarts both ripples with values derived
 * from the view's smaller side. animateShrink and animateRestore each change the scale by 0.1, so
 * calling one and then the other returns the button to its starting scale.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.litzmo.smartz.R

class RideButtonView : ViewGroup {
    lateinit var button: AppCompatImageView
    lateinit var upRippleView: HeartRippleView
    lateinit var downRippleView: HeartRippleView
    private val scaleFactor = 0.1f
    /**
     * While this is true, setSelectedState returns early and leaves the image unchanged.
     */
    var isRiding = false

    private val reductionScaleFactor
        get() = -scaleFactor

    private val animationDuration = 200L

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle) {
        initViews(context)
    }

    /**
     * The addView order fixes the child indices 0, 1 and 2 that onLayout depends on. The button is
     * added last, so it draws on top.
     */
    fun initViews(context: Context) {
        button = AppCompatImageView(context)
        button.setImageResource(R.drawable.ride_unselect_image)
        upRippleView = HeartRippleView(context)
        downRippleView = HeartRippleView(context)

        addView(upRippleView)
        addView(downRippleView)
        addView(button)
    }

    /**
     * scaleXBy adds to the current scale rather than setting it. The start is delayed by 1000 ms
     * unless immediately is true.
     */
    fun animateRestore(immediately: Boolean) {
        button.animate().run {
            scaleXBy(scaleFactor)
            scaleYBy(scaleFactor)
            duration = animationDuration
            startDelay = if (immediately) 0 else 1000
            setListener(expandListener)
        }
    }

    companion object {
        /**
         * Declared as an extension inside the companion so it can use the private factor and
         * listener. It subtracts 0.1 from the scale with no delay.
         */
        fun RideButtonView.animateShrink() {
            button.animate().run {
                scaleXBy(reductionScaleFactor)
                scaleYBy(reductionScaleFactor)
                duration = animationDuration
                startDelay = 0
                setListener(shrinkListener)
            }
        }
    }

    /**
     * Example for a 400×300 view: diameter 300, a 150 px button square at (125, 75)–(275, 225),
     * and a 300 px down ripple square at (50, 0)–(350, 300). This gives f = 75 / 150 = 0.5 and a
     * second down-ripple value of 0.75.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = right - left
        val height = bottom - top
        if (childCount > 0) {
            val diameter = if (width > height) height else width
            val buttonDiameter = diameter / 2
            val buttonWidth = buttonDiameter / 2
            getChildAt(2).layout(
                width / 2 - buttonWidth,
                height / 2 - buttonWidth,
                width / 2 + buttonWidth,
                height / 2 + buttonWidth
            )

            getChildAt(0).layout(0, 0, width, height)

            val downRippleWidth = buttonDiameter
            getChildAt(1).layout(
                width / 2 - downRippleWidth,
                height / 2 - downRippleWidth,
                width / 2 + downRippleWidth,
                height / 2 + downRippleWidth
            )

            // Half the button side over half the smaller side, so it is about 0.5, differing only
            // through integer rounding.
            val f = buttonDiameter / 2.0f / (diameter / 2.0f)
            downRippleView.createRipple(
                f,
                buttonDiameter / 2.0f * 1.5f / (diameter / 2.0f),
                0.8f,
                1000L
            )

            upRippleView.createRipple(
                f,
                1.0f,
                1.0f,
                1200L
            )
        }
    }

    /**
     * Only the button is measured here, using the parent's own specs; the ripple views get no
     * measure pass in this method.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        button.measure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setButtonClickListener(click: View.OnClickListener) {
        button.setOnClickListener(click)
    }

    fun setSelectedState(isSelected: Boolean) {
        if (isRiding) return
        button.setImageResource(
            if (isSelected) R.drawable.ride_select_image else R.drawable.ride_unselect_image
        )
        invalidate()
    }

    private val shrinkListener = RideButtonAnimatorListener(this, 0)

    private val expandListener = RideButtonAnimatorListener(this, 1)
}
