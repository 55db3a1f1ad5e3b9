/*
 * Binds the device binding form's views to three nullable flags held by the base class:
 * confirmEnabled, nextEnabled and skipEnabled. Each setter stores its flag, sets its own dirty bit
 * (1, 2 or 4) and requests a rebind. executeBindings() then snapshots and clears the bits and
 * updates only the views tied to the flags that changed. A null flag is treated as false
 * throughout. The property aliases and hadBind at the end give other names for base class views
 * and hold one extra value.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.litzmo.smartz.BR
import com.litzmo.smartz.R

/**
 * Slots 1 to 7, 10, 12, 13 and 17 of the mapped array become base class views, and slot 0 is the
 * root; the remaining slots are only mapped by id.
 */
class DeviceBindBinding private constructor(root: View, bindings: Array<Any?>) : FormBaseBinding(
    null, root,
    bindings[2] as AppCompatImageView,
    bindings[1] as AppCompatEditText,
    bindings[5] as Button,
    bindings[13] as TextView,
    bindings[12] as TextView,
    bindings[4] as ConstraintLayout,
    bindings[17] as ConstraintLayout,
    bindings[3] as Button,
    bindings[6] as Button,
    bindings[7] as Button,
    bindings[10] as Toolbar
) {

    // Each bit marks a variable or a binding that still has to be applied.
    var mDirtyFlags: Long = -1L

    /**
     * Maps 20 view slots under root, with mViewsWithIds placing the views found by id at indices 8
     * to 19.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 20, null, mViewsWithIds))

    init {
        (bindings[0] as ConstraintLayout).setTag(null as Any?)
        iconView.setTag(null as Any?)
        inputText.setTag(null as Any?)
        actionButton.setTag(null as Any?)
        leftButton.setTag(null as Any?)
        middleButton.setTag(null as Any?)
        rightButton.setTag(null as Any?)
        contentLayout.setTag(null as Any?)
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 8 is in every mask of executeBindings(), so all views are reapplied.
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, sender: Any?, flags: Int): Boolean {
        return false
    }

    /**
     * Sets bit 1, which with bit 8 forms mask 0x9 and only drives iconView's visibility.
     */
    override fun setConfirmEnabled(value: Boolean?) {
        confirmEnabled = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(33)
        requestRebind()
    }

    /**
     * Sets bit 2 (mask 0xa), which only drives contentLayout's visibility.
     */
    override fun setNextEnabled(value: Boolean?) {
        nextEnabled = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(35)
        requestRebind()
    }

    /**
     * Sets bit 4 (mask 0xc), which covers the input field and the four buttons. It sends no
     * property change, and setVariable() does not call it.
     */
    fun setSkipEnabled(value: Boolean?) {
        skipEnabled = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        requestRebind()
    }

    /**
     * Only the confirmEnabled and nextEnabled ids are accepted. The value must be a Boolean or
     * null, or the cast throws.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.confirmEnabled -> setConfirmEnabled(variable as Boolean?)
            BR.nextEnabled -> setNextEnabled(variable as Boolean?)
            else -> return false
        }
        return true
    }

    /**
     * The dirty bits are copied and cleared under the lock, so a setter called during this pass
     * sets bits for another pass.
     */
    override fun executeBindings() {
        var localDirty: Long
        synchronized(this) {
            localDirty = mDirtyFlags
            mDirtyFlags = 0L
        }
        val bool1 = confirmEnabled
        val bool2 = nextEnabled
        val bool3 = skipEnabled
        var visibility1 = 0
        var visibility2 = 0
        var visibility3 = 0
        var iconVisibility = 0
        var isBood = false
        var isNextNull = false
        var isSkipNull = false
        var dimension = 0.0f
        var baseline = false

        // None of the bits ORed into localDirty in this method falls within the masks 0x9, 0xa or
        // 0xc, so they do not change which views are updated.
        if (localDirty and 0x9L != 0L) {
            isBood = bool1 == null
            if (localDirty and 0x9L != 0L) {
                localDirty = localDirty or if (isBood) 512L else 256L
            }
        }

        if (localDirty and 0xaL != 0L) {
            isNextNull = bool2 == null
            if (localDirty and 0xaL != 0L) {
                localDirty = localDirty or if (isNextNull) 131072L else 65536L
            }
        }

        if (localDirty and 0xcL != 0L) {
            isSkipNull = bool3 == null
            // safeUnbox turns null into false, so a null skipEnabled keeps the input enabled.
            val skip = safeUnbox(bool3)
            if (localDirty and 0xcL != 0L) {
                localDirty = localDirty or if (isSkipNull) 8192L else 4096L
            }
            baseline = !skip
        }

        // iconView is shown only when confirmEnabled is true; false and null both hide it (8 is
        // GONE).
        if (localDirty and 0x9L != 0L) {
            val show = if (isBood) false else bool1 == true
            if (localDirty and 0x9L != 0L) {
                localDirty = localDirty or if (show) 32L else 16L
            }
            iconVisibility = if (!show) 8 else 0
        }

        if (localDirty and 0xcL != 0L) {
            // When skipEnabled is true, the input gets the bind_device_margin_end margin and is
            // disabled, the middle and right buttons are visible, and the action and left buttons
            // are gone. False or null gives the unbind margin, an enabled input and the opposite
            // buttons.
            val project = if (isSkipNull) false else bool3 == true
            if (localDirty and 0xcL != 0L) {
                localDirty = localDirty or if (project) 557184L else 278592L
            }
            dimension = inputText.resources.getDimension(
                if (project) R.dimen.bind_device_margin_end else R.dimen.bind_device_margin_end_unbind
            )
            visibility2 = if (project) 0 else 8
            visibility3 = if (project) 8 else 0
        }

        if (localDirty and 0xaL != 0L) {
            val next = if (isNextNull) false else bool2 == true
            if (localDirty and 0xaL != 0L) {
                localDirty = localDirty or if (next) 2048L else 1024L
            }
            // contentLayout is GONE unless nextEnabled is true.
            if (!next) visibility1 = 8
        }

        if (localDirty and 0x9L != 0L) {
            iconView.visibility = iconVisibility
        }
        if (localDirty and 0xcL != 0L) {
            inputText.isEnabled = baseline
            val layoutParams = inputText.layoutParams
            // The cast requires inputText's layout params to be ConstraintLayout ones; any other
            // parent type throws here.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.marginEnd = dimension.toInt()
            inputText.layoutParams = params
            actionButton.visibility = visibility3
            leftButton.visibility = visibility3
            middleButton.visibility = visibility2
            rightButton.visibility = visibility2
        }
        if (localDirty and 0xaL != 0L) {
            contentLayout.visibility = visibility1
        }
    }

    // The names BindDeviceActivity and BindStateObserver use: the hint (device_content), the title
    // (device_title), the code field and the error footer (error_view).
    val titleText: TextView get() = expertTxt
    val subtitleText: TextView get() = nextTxt
    val codeEdit: AppCompatEditText get() = inputText
    val footerLayout: ConstraintLayout get() = topView

    // Whether the device was already bound when the screen opened (the "IS_HAD_BIND" extra).
    private var hadBind: Boolean? = null
    /**
     * Plain getter and setter: changing hadBind sets no dirty bit and requests no rebind.
     */
    fun getHadBind(): Boolean? = hadBind
    fun setHadBind(value: Boolean?) {
        hadBind = value
    }

    /**
     * Lists the views found only by id. Index 10 is the Toolbar, 12 and 13 are the base class
     * texts and 17 is its footer layout.
     */
    companion object {
        @JvmField
        val mViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            mViewsWithIds.put(R.id.app_bar, 8)
            mViewsWithIds.put(R.id.tool_view, 9)
            mViewsWithIds.put(R.id.tool_bar, 10)
            mViewsWithIds.put(R.id.title_divider, 11)
            mViewsWithIds.put(R.id.device_title, 12)
            mViewsWithIds.put(R.id.device_content, 13)
            mViewsWithIds.put(R.id.edit_code_view, 14)
            mViewsWithIds.put(R.id.error_hint_icon, 15)
            mViewsWithIds.put(R.id.error_hint, 16)
            mViewsWithIds.put(R.id.error_view, 17)
            mViewsWithIds.put(R.id.error_icon, 18)
            mViewsWithIds.put(R.id.format_error_txt, 19)
        }
    }
}
