/*
 * Binds one dashboard choice row. The dashboard's type goes to
 * SpeedBindingAdapter.setDashboardType for the title view, and a tap on the row launches
 * FindIndexCoroutine on the IO dispatcher in the view model's scope, with the current dashboards
 * list and this row's dashboard. Construction maps three slots, clears tags and calls
 * invalidateAll(). On a full rebind, executeBindings() attaches the root click listener, and it
 * rewrites the title whenever its mask matches.
 */
package app.binding

import app.core.SpeedBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import callback.ClickHandler
import com.litzmo.smartz.R
import ride.ui.FindIndexCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.DashboardType

class DashboardButtonBinding private constructor(view: View, bindings: Array<Any?>) : ActionRowBinding(
    view,
    bindings[1] as TextView,
    bindings[2] as AppCompatImageView,
    null
), ClickHandler {

    constructor(view: View) : this(view, mapBindings(null, view, 3, null, sViewIds))

    companion object {
        val sViewIds = SparseIntArray().apply {
            put(R.id.check, 2)
        }
    }

    /**
     * Declared before init, so the 4 from init's invalidateAll() is what the first
     * executeBindings() sees.
     */
    var mDirtyFlags: Long = -1

    val mRoot = bindings[0] as ConstraintLayout

    val mClickListener = ClickListener(1, 1, this)

    init {
        mRoot.tag = null
        titleView.tag = null

        setRootTag(view)
        invalidateAll()
    }

    /**
     * A dashboard is needed once a view model is set, since dashboard!! throws otherwise; a null
     * dashboards value skips the launch, so the tap does nothing.
     */
    override fun onClick(index: Int) {
        val viewModel = viewModel
        val dashboard = dashboard

        viewModel?.run {
            val selectedDashboard = dashboard!!
            val dashboards = dashboards.value

            dashboards?.let {
                // Inside run, this is the view model, so the block receives it, and the work is
                // cancelled together with viewModelScope.
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = FindIndexCoroutine(it, null, this, selectedDashboard) as suspend CoroutineScope.() -> Unit
                )
            }

        }

    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var _type: DashboardType? = null
        // Read on every pass whatever the flags; only the write below is gated.
        val _complexVal = dashboard

        if (_complexVal != null) {
            _type = _complexVal.type
        }

        if ((dirtyFlags and 4L) != 0L) {
            mRoot.setOnClickListener(mClickListener)
        }
        // Mask 5 includes the 4 set by invalidateAll(), so a full rebind always refreshes the title, passing a
        // null type when no dashboard is set.
        if ((dirtyFlags and 5L) != 0L) {
            SpeedBindingAdapter.setDashboardType(titleView, _type)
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
