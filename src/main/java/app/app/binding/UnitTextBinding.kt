/*
 * Binds a dashboard detail row. The label gets the dashboard type through
 * SpeedBindingAdapter.setDashboardType, and the value view gets that type's unit string. A tap
 * launches IndexReportLambda on the IO dispatcher in the view model's scope, with the current
 * state value and this row's dashboard. The constructor maps four slots, clears tags and calls
 * invalidateAll(), whose bit 4 makes executeBindings() attach the root click listener and write
 * both texts.
 */
package app.binding

import app.core.SpeedBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import callback.ClickHandler
import com.litzmo.smartz.R
import ride.ui.IndexReportLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.DashboardType

class UnitTextBinding private constructor(view: View, bindings: Array<Any?>) : ItemDetailBinding(
    null,
    view,
    bindings[1] as TextView,
    bindings[2] as TextView
), ClickHandler {

    constructor(view: View) : this(view, mapBindings(null, view, 4, null, sViewIds))

    companion object {
        val sViewIds = SparseIntArray().apply {
            put(R.id.dash, 3)
        }
    }

    /**
     * Declared before init, so the 4 left by init's invalidateAll() is what the first rebind sees.
     */
    var mDirtyFlags: Long = -1

    val mRoot = bindings[0] as ConstraintLayout

    val mClickListener = ClickListener(1, 1, this)

    /**
     * The row's view model and dashboard under the names this binding reads; private, so that the
     * adapter's `binding.apply { itemViewModel = viewModel }` reads the adapter's own view model.
     */
    private val viewModel get() = itemViewModel
    private val dashboard get() = detailViewModel

    init {
        mRoot.tag = null
        labelText.tag = null
        valueText.tag = null

        setRootTag(view)
        invalidateAll()
    }

    /**
     * A null state value leaves onClick() through the non-local return out of the inline run, so
     * nothing is launched; dashboard!! throws if a view model is set without a dashboard.
     */
    override fun onClick(index: Int) {
        val vm = viewModel
        val dashboard = dashboard

        vm?.run {
            val selectedDashboard = dashboard!!
            val activities = state.value ?: return

            // Inside run, this is the view model, which is passed to IndexReportLambda; the
            // launched work is cancelled together with viewModelScope.
            viewModelScope.launch(
                Dispatchers.IO,
                block = IndexReportLambda(activities, selectedDashboard, this, null) as suspend CoroutineScope.() -> Unit
            )
        }

    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var _type: DashboardType? = null

        val _complexVal = dashboard

        if (_complexVal != null) {
            _type = _complexVal.type
        }

        if ((dirtyFlags and 4L) != 0L) {
            mRoot.setOnClickListener(mClickListener)
        }
        // Bit 4 comes from invalidateAll(), so every full rebind reaches _type!!, which throws if no dashboard
        // or type is set.
        if ((dirtyFlags and 5L) != 0L) {
            SpeedBindingAdapter.setDashboardType(labelText, _type)
            val textView = valueText
            // Resolves unit strings through the value view's own context.
            val callback = { resId: Int -> textView.context.getString(resId) }
            // The when is exhaustive over seven types, so a new DashboardType does not compile
            // until it gets a unit here. ASSIST_LEVEL has no unit and clears the text; for
            // example, SPEED writes R.string.fmt_kmh and TRIP_TIME writes R.string.fmt_h_m_s.
            val s = when (_type!!) {
                DashboardType.SPEED -> callback.invoke(R.string.fmt_kmh)
                DashboardType.ASSIST_LEVEL -> ""
                DashboardType.DISTANCE -> callback.invoke(R.string.fmt_km)
                DashboardType.CALORIE -> callback.invoke(R.string.fmt_k_cal)
                DashboardType.TRIP_TIME -> callback.invoke(R.string.fmt_h_m_s)
                DashboardType.ALTITUDE -> callback.invoke(R.string.fmt_m)
                DashboardType.CADENCE -> callback.invoke(R.string.fmt_rpm)
            }
            textView.text = s
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) { return true }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Replaces pending bits with 0x4, which both masks in executeBindings() include.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, o: Any?, flag: Int): Boolean = false
}
