/*
 * Binds a bike status card by painting two views with colorSuccess or colorDisable from two
 * nullable Boolean states, and makes a click on actionButton post an OrientationEvent to the view
 * model. Each setter stores its state, ORs one bit into mDirtyFlags under the instance lock and
 * requests a rebind. executeBindings then takes and clears those bits and redraws only the views
 * whose mask they hit. invalidateAll sets the full-rebind bit, which is also the only path that
 * attaches the click listener.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat as ContextCompatColor
import callback.ClickHandler
import app.misc.OrientationEvent
import com.google.android.material.imageview.ShapeableImageView
import com.litzmo.smartz.R

/**
 * Each constructor argument is a slot of the array mapBindings returns. A slot number must match
 * the one sViewsWithIds gives that view's id. Slots 0 to 3 have no entry in that table, so
 * mapBindings fills them from the layout's binding tags.
 */
class BikeStateBinding private constructor(
    root: View,
    bindings: Array<Any?>
) : BikeCardBinding(
    null,
    root,
    bindings[25] as ImageView?,
    bindings[1] as Button?,
    bindings[27] as ImageView?,
    bindings[9] as TextView?,
    bindings[8] as TextView?,
    bindings[15] as ImageView?,
    bindings[13] as ConstraintLayout?,
    bindings[2] as ShapeableImageView?,
    bindings[11] as ConstraintLayout?,
    bindings[0] as ConstraintLayout?,
    bindings[31] as Button?,
    bindings[26] as ImageView?,
    bindings[22] as ShapeableImageView?,
    bindings[24] as ShapeableImageView?,
    bindings[21] as ShapeableImageView?,
    bindings[30] as Button?,
    bindings[23] as ShapeableImageView?,
    bindings[18] as ConstraintLayout?,
    bindings[3] as ShapeableImageView?,
    bindings[16] as ConstraintLayout?,
    bindings[4] as ConstraintLayout?
), ClickHandler {

    /**
     * Pending work as bits: 0x1 redraws markerView, 0x2 redraws photoView, and 0x8 redraws both
     * and attaches the click listener. The -1 start value is replaced by 0x8 when init calls
     * invalidateAll. Every read and write shown happens under the instance lock.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Created with this binding passed as its handler, and attached to actionButton only on a full
     * rebind.
     */
    @JvmField
    val mCallback1: ClickListener

    /**
     * Maps 32 slots from root, using sViewsWithIds for views found by id, then hands the array to
     * the private constructor.
     */
    constructor(root: View) : this(
        root,
        ViewDataBinding.mapBindings(null, root, 32, null, sViewsWithIds)
    )

    init {
        // Clears the tags mapBindings used on these four views; setRootTag then links root back to
        // this binding.
        actionButton.tag = null
        markerView.tag = null
        rootLayout.tag = null
        photoView.tag = null
        setRootTag(root)
        // listeners
        mCallback1 = ClickListener(1, 1, this)
        // Runs after mCallback1 is assigned, so the pass this schedules can attach it.
        invalidateAll()
    }

    /**
     * sourceId is ignored. With no view model set, the click is dropped; otherwise exactly one
     * OrientationEvent is posted to its events.
     */
    override fun onClick(sourceId: Int) {
        val callbackViewModel = viewModel
        if (callbackViewModel != null) {
            callbackViewModel.events.setValue(OrientationEvent(Unit))
        }
    }

    /**
     * Takes and clears the pending bits under the lock, then redraws only what they mark: mask 0x9
     * covers markerView (from visibleFlag), mask 0xa covers photoView (from enabledFlag), and bit
     * 0x8 alone attaches the listener. Example: after setEnabledState(true), only 0x1 is pending,
     * so markerView turns colorSuccess while photoView and the listener are left as they were.
     */
    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val visibleFlag = this.visibleFlag
        val enabledFlag = this.enabledFlag
        var enabledFlagInvBoolean = true
        var enabledFlagBoolean = false
        var visibleFlagInvBoolean: Boolean

        // The Inv booleans hold whether a state is null; the 0x10 to 0x80 bits written here go
        // only into the local copy and record which branch was taken.
        val visibleFlagDirty = dirtyFlags and 0x9L
        if (visibleFlagDirty != 0L) {
            // read visibleState == null
            visibleFlagInvBoolean = visibleFlag == null
            if (visibleFlagDirty != 0L) {
                if (visibleFlagInvBoolean) {
                    dirtyFlags = dirtyFlags or 0x20L
                } else {
                    dirtyFlags = dirtyFlags or 0x10L
                }
            }
        } else {
            visibleFlagInvBoolean = false
        }
        // enabledFlagInvBoolean starts true and turns false only when a non-null enabledFlag is
        // seen, so the non-null assertion below runs only on a present value.
        val enabledFlagDirty = dirtyFlags and 0xaL
        if (enabledFlagDirty != 0L) {
            // read enabledState == null
            if (enabledFlag != null) {
                enabledFlagInvBoolean = false
            }
            if (enabledFlagDirty != 0L) {
                if (enabledFlagInvBoolean) {
                    dirtyFlags = dirtyFlags or 0x80L
                } else {
                    dirtyFlags = dirtyFlags or 0x40L
                }
            }
        } else {
            enabledFlagInvBoolean = false
        }
        val visibleColorDirty = 0x9L and dirtyFlags
        // a null state counts as false
        val visibleFlagBoolean =
            if (visibleColorDirty != 0L && !visibleFlagInvBoolean) visibleFlag!! else false
        val enabledColorDirty = dirtyFlags and 0xaL
        if (enabledColorDirty != 0L && !enabledFlagInvBoolean) {
            enabledFlagBoolean = enabledFlag!!
        }
        // Only invalidateAll leaves 0x8, so the listener is attached on the first pass and not
        // again on later state changes.
        if (dirtyFlags and 0x8L != 0L) {
            actionButton.setOnClickListener(mCallback1)
        }
        if (visibleColorDirty != 0L) {
            // Example: on the first pass with both states null, each colour mask hits 0x8, both
            // booleans resolve to false, and both views get colorDisable.
            markerView.setBackgroundColor(
                ContextCompatColor.getColor(
                    markerView.context,
                    if (visibleFlagBoolean) R.color.colorSuccess else R.color.colorDisable
                )
            )
        }
        if (enabledColorDirty != 0L) {
            photoView.setBackgroundColor(
                ContextCompatColor.getColor(
                    photoView.context,
                    if (enabledFlagBoolean) R.color.colorSuccess else R.color.colorDisable
                )
            )
        }
    }

    /**
     * Returns true while any bit is pending, including the 0x8 that invalidateAll leaves until the
     * first pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * No variable id is accepted, so states arrive only through the typed setters.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Replaces the pending bits rather than ORing them; since 0x8 lies in both colour masks, the
     * next pass still redraws everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * No observable field is registered, so a field change never marks anything dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Writes visibleFlag, which executeBindings reads for markerView. Property id 6 is announced
     * to this binding's observers before the rebind is scheduled.
     */
    override fun setEnabledState(enabledState: Boolean?) {
        this.visibleFlag = enabledState
        synchronized(this) {
            // Bit 0x1 reruns only the markerView color block (mask 0x9).
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    /**
     * Writes enabledFlag, which colours photoView through bit 0x2 (mask 0xa), then announces
     * property id 14 and schedules a rebind.
     */
    override fun setVisibleState(visibleState: Boolean?) {
        this.enabledFlag = visibleState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    // The names BikesFragment and its callbacks use for the card's views (fragment_user_bikes):
    // error_img, bike_locked_img, ble_state_view, iot_state_view, ble_img and iot_ble_img.
    val errorImg: ImageView get() = coverView
    val bikeLockedImg: ImageView get() = iconView
    val bleStateView: ConstraintLayout get() = infoLayout
    val iotStateView: ConstraintLayout get() = contentLayout
    val ivHeaderBle: ImageView get() = badgeView
    val ivHeaderMqtt: ShapeableImageView get() = previewView

    // The card's clickable views as BikesFragment names them (BikeClickListener 0-4).
    val bleLayout: ConstraintLayout get() = cardLayout
    val bikeInfoLayout: ConstraintLayout get() = bottomLayout
    val mqttLayout: Button get() = secondaryButton
    val settingLayout: ConstraintLayout get() = rootLayout
    val diagnosticLayout: Button get() = footerButton

    /** The view model the card's action button posts its click to. */
    var vm: app.bike.viewmodel.BikeConnectViewModel?
        get() = viewModel
        set(value) { viewModel = value }

    /** BLE connected: the state that colours binding_2 (setVisibleState). */
    var isConnected: Boolean?
        get() = enabledFlag
        set(value) = setVisibleState(value)

    /**
     * Has the same getter and setter as isConnected: both read enabledFlag and write through
     * setVisibleState, so either name drives photoView.
     */
    var isBleConnected: Boolean?
        get() = enabledFlag
        set(value) = setVisibleState(value)

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        // Id-to-slot table for mapBindings. Each number must equal the array index the private
        // constructor casts for that view; for example, bike_name is slot 8 and is passed as a
        // TextView.
        init {
            sViewsWithIds.put(R.id.select_bike, 4)
            sViewsWithIds.put(R.id.mask_view, 5)
            sViewsWithIds.put(R.id.select_bike_txt, 6)
            sViewsWithIds.put(R.id.select_bike_img, 7)
            sViewsWithIds.put(R.id.bike_name, 8)
            sViewsWithIds.put(R.id.bike_model, 9)
            sViewsWithIds.put(R.id.state_views, 10)
            sViewsWithIds.put(R.id.ble_state_view, 11)
            sViewsWithIds.put(R.id.ble_state_text, 12)
            sViewsWithIds.put(R.id.ble_state_btn, 13)
            sViewsWithIds.put(R.id.ble_text_img, 14)
            sViewsWithIds.put(R.id.ble_img, 15)
            sViewsWithIds.put(R.id.iot_state_view, 16)
            sViewsWithIds.put(R.id.iot_state_text, 17)
            sViewsWithIds.put(R.id.iot_state_btn, 18)
            sViewsWithIds.put(R.id.iot_text_img, 19)
            sViewsWithIds.put(R.id.iot_img, 20)
            sViewsWithIds.put(R.id.iot_ble_img, 21)
            sViewsWithIds.put(R.id.iot_4g_img, 22)
            sViewsWithIds.put(R.id.iot_gps_img, 23)
            sViewsWithIds.put(R.id.iot_battery_img, 24)
            sViewsWithIds.put(R.id.bike_img, 25)
            sViewsWithIds.put(R.id.error_img, 26)
            sViewsWithIds.put(R.id.bike_locked_img, 27)
            sViewsWithIds.put(R.id.barrier, 28)
            sViewsWithIds.put(R.id.divider, 29)
            sViewsWithIds.put(R.id.iot_device_btn, 30)
            sViewsWithIds.put(R.id.diagnosis_btn, 31)
        }
    }
}
