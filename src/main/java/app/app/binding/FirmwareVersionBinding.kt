/*
 * Binds the firmware version screen to four LiveData values of the view model and sends the action
 * button's click back as an event. Each observed value has an index from 0 to 3. A change reported
 * through onFieldChange() sets bit 1, 2, 4 or 8, and invalidateAll() sets bit 32 for a full pass.
 * executeBindings() snapshots and clears those bits, re-registers and reads only the LiveData its
 * masks select, then sets the visibility and text of the title, action button, subtitle and
 * footer. The footer's visibility depends on both statusIcon and statusColor.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import callback.ClickHandler
import com.litzmo.smartz.R
import app.core.BindingAdapters
import app.misc.OrientationEvent

/**
 * The mapped array gives slot 7 to the toolbar and slots 1 to 4 to the base class texts and
 * button; slot 0 is the root.
 */
class FirmwareVersionBinding private constructor(
    root: View,
    bindings: Array<Any?>
) : ToolbarActionBinding(null, root, bindings[7] as Toolbar, bindings[2] as TextView, bindings[4] as Button, bindings[1] as TextView, bindings[3] as TextView), ClickHandler {

    // Each bit marks an observed value or a binding that still has to be applied.
    var mDirtyFlags: Long = -1L
    /**
     * The only click listener, built with position 1; onClick() does not look at the position.
     */
    val click0: ClickListener

    /**
     * Maps nine view slots under root, and mViewsWithIds places the views found by id at indices 5
     * to 8.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 9, null, mViewsWithIds))

    init {
        (bindings[0] as ConstraintLayout).setTag(null as Any?)
        titleView.setTag(null as Any?)
        actionButton.setTag(null as Any?)
        subtitleView.setTag(null as Any?)
        footerView.setTag(null as Any?)
        setRootTag(root)
        // Assigned before invalidateAll() because the full rebind that invalidateAll() requests attaches click0 to
        // actionButton.
        click0 = ClickListener(1, 1, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
            return false
        }
    }

    /**
     * Bit 32 is part of every mask in executeBindings(), so this forces every binding to be reapplied, including
     * the click listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32L
        }
        requestRebind()
    }

    /**
     * The index matches the first argument of updateLiveDataRegistration() in executeBindings(): 0 is statusColor, 1 version, 2
     * statusIcon and 3 dialogEvent, setting bits 1, 2, 4 and 8. Only flags 0 marks anything; any
     * other change returns false.
     */
    override fun onFieldChange(index: Int, sender: Any?, flags: Int): Boolean {
        when (index) {
            0 -> if (flags == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                return true
            }
            1 -> if (flags == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
                return true
            }
            2 -> if (flags == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
                return true
            }
            3 -> if (flags == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 8L }
                return true
            }
        }
        return false
    }

    /**
     * Each mask combines a source bit with bits 16 and 32: 0x31 is statusColor, 0x32 version, 0x34
     * statusIcon and 0x38 dialogEvent. 0x35 covers statusColor and statusIcon together.
     */
    override fun executeBindings() {
        var localDirty: Long
        synchronized(this) {
            localDirty = mDirtyFlags
            mDirtyFlags = 0L
        }
        val model = viewModel
        var localColor: androidx.lifecycle.LiveData<Boolean>? = null
        var isColored = false
        var titleVisibility = 0
        var localVersion: String? = null
        var isColor2 = false
        var colorValue: Boolean? = null
        var visibility2 = 0
        var localTitle: String? = null

        if (localDirty and 0x3fL != 0L) {
            if (localDirty and 0x31L != 0L) {
                localColor = model?.statusColor
                updateLiveDataRegistration(0, localColor)
                colorValue = localColor?.value
                // A null value, or a null model, unboxes to false, which hides titleView (8 is
                // GONE).
                isColored = safeUnbox(colorValue)
                if (localDirty and 0x31L != 0L) {
                    localDirty = localDirty or if (isColored) 512L else 256L
                }
                titleVisibility = if (isColored) 0 else 8
            }

            if (localDirty and 0x32L != 0L) {
                val versionData = model?.version
                updateLiveDataRegistration(1, versionData)
                // The version value is formatted into the update-available message, and a null
                // value is still passed as the format argument.
                localTitle = subtitleView.resources.getString(R.string.e_bike_computer_version_update_available, versionData?.value)
            }

            if (localDirty and 0x35L != 0L) {
                val iconData = model?.statusIcon
                updateLiveDataRegistration(2, iconData)
                isColor2 = safeUnbox(iconData?.value)
                if (localDirty and 0x35L != 0L) {
                    // Bit 64, set when statusIcon is false, is what the 0x40 block below tests.
                    // statusColor is read again for the footer only in that case.
                    localDirty = localDirty or if (isColor2) 128L else 64L
                }
                if (localDirty and 0x34L != 0L) {
                    localDirty = localDirty or if (isColor2) 8192L else 4096L
                }
                // actionButton and subtitleView are hidden unless statusIcon is true.
                visibility2 = if (localDirty and 0x34L != 0L && !isColor2) 8 else 0
            }

            if (localDirty and 0x38L != 0L) {
                val dialogData = model?.dialogEvent
                updateLiveDataRegistration(3, dialogData)
                // dialogEvent's value fills the version string shown in the footer.
                localVersion = footerView.resources.getString(R.string.version, dialogData?.value)
            }
        }

        // statusColor is read again here because this pass may have skipped it above, for example
        // when only statusIcon changed. Without this read, a true statusColor would not reach the
        // footer.
        if (localDirty and 0x40L != 0L) {
            if (model != null) {
                localColor = model.statusColor
            }
            updateLiveDataRegistration(0, localColor)
            isColored = safeUnbox(if (localColor != null) localColor.value else colorValue)
            if (localDirty and 0x31L != 0L) {
                localDirty = localDirty or if (isColored) 512L else 256L
            }
        }

        var visibility3 = 0
        if (localDirty and 0x35L != 0L) {
            // The footer shows when statusIcon or statusColor is true. For example, statusIcon
            // false with statusColor true still gives VISIBLE (0).
            if (isColor2) isColored = true
            if (localDirty and 0x35L != 0L) {
                localDirty = localDirty or if (isColored) 2048L else 1024L
            }
            visibility3 = if (isColored) 0 else 8
        }

        if (localDirty and 0x31L != 0L) {
            titleView.visibility = titleVisibility
        }
        if (localDirty and 0x20L != 0L) {
            actionButton.setOnClickListener(click0)
        }
        if (localDirty and 0x34L != 0L) {
            actionButton.visibility = visibility2
            subtitleView.visibility = visibility2
        }
        if (localDirty and 0x32L != 0L) {
            BindingAdapters.setText(subtitleView, localTitle)
        }
        if (localDirty and 0x38L != 0L) {
            BindingAdapters.setText(footerView, localVersion)
        }
        if (localDirty and 0x35L != 0L) {
            footerView.visibility = visibility3
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Both branches post an event holding Unit, and a null viewModel does nothing.
     */
    override fun onClick(position: Int) {
        val model = viewModel
        if (model != null) {
            // The HMI link (connecting, as checkBluetooth reads it); a null state counts as not
            // connected and goes to mutableNavigation.
            if (model.bluetoothModel.connecting.value == true) {
                model.mutableLatest.setValue(OrientationEvent(Unit))
            } else {
                model.mutableNavigation.setValue(OrientationEvent(Unit))
            }
        }
    }

    /**
     * Lists the views found only by id, at indices 5 to 8. Index 7 is the Toolbar passed to the
     * base class.
     */
    companion object {
        @JvmField
        val mViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            mViewsWithIds.put(R.id.app_bar, 5)
            mViewsWithIds.put(R.id.tool_view, 6)
            mViewsWithIds.put(R.id.tool_bar, 7)
            mViewsWithIds.put(R.id.title_divider, 8)
        }
    }
}
