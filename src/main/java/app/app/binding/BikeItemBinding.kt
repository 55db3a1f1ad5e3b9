/*
 * Binds one bike row. The bike's name goes to the title view and its hmi serial number to the
 * value view, and a tap on the ShapeableImageView in slot 3 hands the bike to the handler's
 * notifyState. The constructor maps six view slots, clears their tags and calls invalidateAll().
 * executeBindings() then checks the dirty bits and copies text only when a mask matches, and taps
 * come back through onClick() from mClickListener.
 */
package app.binding

import app.core.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import callback.ClickHandler
import com.google.android.material.imageview.ShapeableImageView
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.Bike

class BikeItemBinding private constructor(view: View, bindings: Array<Any?>) : BikeInfoBinding2(
    null,
    view,
    bindings[5] as AppCompatImageView,
    bindings[1] as TextView,
    bindings[2] as TextView
), ClickHandler {

    constructor(view: View) : this(view, mapBindings(null, view, 6, null, sViewIds))

    /**
     * -1 sets every bit until init's invalidateAll() replaces it with 4. It is declared before
     * init, so its initializer runs first and does not undo that replacement.
     */
    var mDirtyFlags: Long = -1

    companion object {
        val sViewIds = SparseIntArray().apply {
            put(R.id.bike_image_bg, 4)
            put(R.id.bike_image, 5)
        }
    }

    val mBikeImage = bindings[3] as ShapeableImageView

    /**
     * Id 1 comes back as onClick()'s index; with a single listener, onClick() does not check it.
     */
    val mClickListener = ClickListener(1, 1, this)

    init {
        titleView.tag = null
        valueView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        mBikeImage.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * mBike must be set whenever mBikeHandler is, because bike!! throws on a null bike; a null
     * handler makes the tap do nothing.
     */
    override fun onClick(index: Int) {
        val listener = mBikeHandler
        val bike = mBike
        if (listener != null) {
            listener.notifyState.setValue(bike!!)
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and clearing under the lock means a change flagged during this pass survives for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var _title: String? = null
        var _hmiSerialNumber: String? = null
        var _hmi: Bike.Hmi? = null
        val _complexVal = mBike
        // Mask 6 includes the 4 set by invalidateAll(). A null bike leaves both texts null, and a bike without
        // hmi gets its name but a null serial number.
        if ((dirtyFlags and 6L) != 0L) {
            if (_complexVal != null) {
                _hmi = _complexVal.hmi
                _title = _complexVal.name
            }
            if (_hmi != null) {
                _hmiSerialNumber = _hmi.hmiSerialNumber
            }
        }
        if ((dirtyFlags and 4L) != 0L) {
            // Only bit 4 attaches the listener, so text-only rebinds leave it in place.
            mBikeImage.setOnClickListener(mClickListener)
        }
        if ((dirtyFlags and 6L) != 0L) {
            BindingAdapters.setText(titleView, _title)
            BindingAdapters.setText(valueView, _hmiSerialNumber)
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

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Assigns rather than ORs; both masks in executeBindings() include 4, so a full rebind still
     * covers any bit it drops.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, o: Any?, flag: Int): Boolean {
        return false
    }
}
