/*
 * Bottom tab bar built from the home_tab_view binding, with four tab controls and a ride button.
 * Each click is routed through setCurrentHomeTab, which notifies the select callback and records
 * the tab, then through setTabState, which repaints every control from a bit mask. Children added
 * later with layout params, such as those inflated from XML, are redirected into controlContainer,
 * which is exposed as contentView. currentTab throws until one of the selection paths has run.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.litzmo.smartz.R
import androidx.core.content.ContextCompat as ContextCompatColor
import app.binding.RideControlsBinding
import logging.AppLog

class HomeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var selectCallback: ((ToggleFlag) -> Unit)? = null

    /**
     * Public face of selectCallback; setting it to null stops tab notifications.
     */
    var select: ((ToggleFlag) -> Unit)?
        get() = selectCallback
        set(value) {
            selectCallback = value
        }

    /**
     * The callback runs before selectedTab changes, so a callback that reads currentTab sees the
     * previous tab, or gets an exception on the first selection.
     */
    private fun setCurrentHomeTab(tag: ToggleFlag) {
        selectCallback?.invoke(tag)
        selectedTab = tag
    }

    private var selectedTab: ToggleFlag? = null

    val currentTab: ToggleFlag
        get() = selectedTab ?: throw NullPointerException("tab is not selected")

    fun setCurrentTab(tag: ToggleFlag) {
        setCurrentHomeTab(tag)
        setTabState(tag.value)
    }

    /**
     * Must stay declared above the init block: initializers run in source order and initBinding
     * passes this listener to the ride button, so if it were declared below, it would not yet be
     * assigned.
     */
    private val buttonClickListener = View.OnClickListener {
        setCurrentHomeTab(ToggleFlag.RIDE)
        setTabState(ToggleFlag.RIDE.value)
    }

    override fun onClick(v: View?) {

        // Matches the clicked view against the four control roots and ignores any other view; the
        // ride button uses buttonClickListener instead.
        when (v) {
            binding.extraControl.root -> {
                ToggleFlag.USER.let {
                    setCurrentHomeTab(it)
                    setTabState(it.value)
                }
            }
            binding.leftControl.root -> {
                ToggleFlag.ACTIVITY.let {
                    setCurrentHomeTab(it)
                    setTabState(it.value)
                }
            }
            binding.centerControl.root -> {
                ToggleFlag.NOTIFICATION.let {
                    setCurrentHomeTab(it)
                    setTabState(it.value)
                }
            }
            binding.rightControl.root -> {
                ToggleFlag.SETTING.let {
                    setCurrentHomeTab(it)
                    setTabState(it.value)
                }
            }
        }
    }

    /**
     * Acts only when the state actually changes, so repeated calls with the same value leave the
     * ride button untouched.
     */
    fun setRideState(riding: Boolean) {
        binding.rideButton.apply {
            if (riding) {
                if (!isRiding) {
                    isRiding = true
                    button.setImageResource(R.drawable.riding_image)
                    invalidate()
                    animateRestore(true)
                }
            } else {
                if (isRiding) {
                    isRiding = false
                    button.clearAnimation()
                    setSelectedState(false)
                }
            }
        }
    }

    // each tab is selected by its own bit of the state mask
    private fun setTabState(state: Int) {
        // Bits: 1 is extraControl, 2 leftControl, 4 rideButton, 8 centerControl and 0x10
        // rightControl. For example, state 2 lights only leftControl and leaves the rest, ride
        // button included, unselected.
        binding.extraControl.apply {
            val selected = state and 1
            actionButton.setImageResource(
                if (selected > 0) R.drawable.icon_user_select else R.drawable.icon_user_unselect
            )
            titleView.setTextColor(
                ContextCompatColor.getColor(
                    context,
                    if (selected > 0) R.color.colorCheckSelected else R.color.colorCheckUnselected
                )
            )
        }

        binding.leftControl.apply {
            val selected = state and 2
            actionButton.setImageResource(
                if (selected > 0) R.drawable.icon_activity_select else R.drawable.icon_activity_unselect
            )
            titleView.setTextColor(
                ContextCompatColor.getColor(
                    context,
                    if (selected > 0) R.color.colorCheckSelected else R.color.colorCheckUnselected
                )
            )
        }
        binding.centerControl.apply {
            val selected = state and 8
            actionButton.setImageResource(
                if (selected > 0) R.drawable.icon_notifications_select else R.drawable.icon_notifications_unselect
            )
            titleView.setTextColor(
                ContextCompatColor.getColor(
                    context,
                    if (selected > 0) R.color.colorCheckSelected else R.color.colorCheckUnselected
                )
            )
        }
        binding.rightControl.apply {
            val selected = state and 0x10
            actionButton.setImageResource(
                if (selected > 0) R.drawable.icon_setting_select else R.drawable.icon_setting_unselect
            )
            titleView.setTextColor(
                ContextCompatColor.getColor(
                    context,
                    if (selected > 0) R.color.colorCheckSelected else R.color.colorCheckUnselected
                )
            )
        }

        binding.rideButton.apply {
            val selected = state and 4
            setSelectedState(selected > 0)
        }

        invalidate()
    }

    init {
        initBinding(context)
    }

    lateinit var binding: RideControlsBinding

    private fun initBinding(context: Context) {
        // Inflated with attachToRoot false, then added below through the one-argument addView.
        // That overload does not reach the overridden two-argument addView, so the root becomes a
        // direct child of this view rather than of its own controlContainer.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_tab_view, this, false)
        binding.apply {
            rideButton.apply {
                setButtonClickListener(buttonClickListener)
            }

            extraControl.apply {
                root.setOnClickListener(this@HomeTabView)
            }
            leftControl.apply {
                root.setOnClickListener(this@HomeTabView)
            }
            centerControl.apply {
                root.setOnClickListener(this@HomeTabView)
            }
            rightControl.apply {
                root.setOnClickListener(this@HomeTabView)
            }

            extraControl.titleView.text = context.getString(R.string.user)
            leftControl.titleView.text = context.getString(R.string.activity)
            centerControl.titleView.text = context.getString(R.string.notification)
            rightControl.titleView.text = context.getString(R.string.setting)
        }

        addView(binding.root)
    }

    /**
     * Handles calls made with layout params, which LayoutInflater uses for children declared
     * inside this view in XML. A null child is dropped, and binding must already be set, which
     * init guarantees before any such call.
     */
    override fun addView(child: View?, layoutParams: ViewGroup.LayoutParams?) {
        child?.let {
            val log = AppLog.logger
            log.setTag("tabView")
            log.logVerbose("addview -> $child")
            binding.controlContainer.addView(it, layoutParams)
        }
    }

    val contentView: FrameLayout
        get() = binding.controlContainer

    companion object {
        /**
         * Static entry for Java callers that performs the same selection as a ride-button click;
         * the companion can reach the private helpers.
         */
        @JvmStatic
        fun selectRideTab(tabView: HomeTabView) {
            ToggleFlag.RIDE.let {
                tabView.setCurrentHomeTab(it)
                tabView.setTabState(it.value)
            }
        }
    }
}
