/*
 * Shows a signal strength icon chosen from cachedValue, with the bike name and layout views passed
 * to the superclass. The public constructor maps four view slots and hands them to the private
 * one, which clears two tags and marks bit 0x2 dirty. executeBindings clears the bits under a lock
 * and redraws the icon when any bit in 0x3 is set.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import com.litzmo.smartz.R

class SignalItemBinding internal constructor(
    root: View?,
    bikeName: TextView,
    iconBike: AppCompatImageView,
    signalLayout: ConstraintLayout,
    cacheValue : DataBindingComponent?
) : ConstraintBinding(root, bikeName, iconBike, signalLayout,cacheValue) {
    private var mDirtyFlags: Long = 0

    constructor(root: View) : this(root, mapBindings(null, root, 4, null, sViewsWithIds))

    private constructor(root: View, bindings: Array<Any?>) : this(
        root, bindings[3] as TextView, bindings[1] as AppCompatImageView, bindings[0] as ConstraintLayout, null
    ) {
        (bindings[0] as View).setTag(null)
        (bindings[1] as View).setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Read once, so a single pass works from one value.
        val signalStrength = cachedValue
        val dirtyFlags1 = dirtyFlags and 0x3L;

        // safeUnbox turns a null value into 0, which falls in the top range and shows four bars;
        // for example -55 picks icon_signal3, -65 icon_signal2 and -75 icon_signal1.
        var localCachedValue = if (dirtyFlags1 != 0L) safeUnbox(signalStrength) else 0
        if (dirtyFlags1 != 0L) {
            // Signal strength picks one of four bar icons
            icon.setImageResource(when(localCachedValue){
                in -50..Int.MAX_VALUE -> R.drawable.icon_signal4
                in -60..-51 -> R.drawable.icon_signal3
                in -69..-60 -> R.drawable.icon_signal2
                else -> R.drawable.icon_signal1
            })


        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x2 lies inside the 0x3 mask, so every invalidation redraws the icon.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.icon_bike, 2)
            sViewsWithIds.put(R.id.bike_name, 3)
        }
    }

}
