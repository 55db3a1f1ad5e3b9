/*
 * Binds one menu row's texts and icon from nextPageItem, and turns a tap on the row into one of
 * three navigation events on the view model. Construction maps the inflated views into slots,
 * clears their tags, creates the click listener and marks the binding dirty. executeBindings later
 * reads and clears the dirty bits under a lock and pushes values into the views. The bit 0x4 set
 * by invalidateAll drives both the text and icon pass (mask 0x6) and the listener wiring.
 */
package app.binding

import android.util.SparseIntArray
import callback.ClickHandler
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.BindingAdapters
import app.misc.OrientationEvent
import com.litzmo.smartz.R

class MyBikeMenuItemBinding private constructor(
    root: View, localView: Array<Any?>
) : TitleIconBinding(
    root,
    localView[3] as TextView,
    localView[1] as AppCompatImageView,
    null
), ClickHandler {
    /**
     * Bit set of pending work, guarded by this, and read and cleared as a unit in executeBindings.
     */
    private var mDirtyFlags: Long
    val myBikeMenuItem: ConstraintLayout
    val titleView2: TextView

    private val clickListener: ClickListener
    override fun onClick(p0: Int) {
        val viewModel = viewModel
        val nextPageItem = nextPageItem
        viewModel?.let {
            // The tapped row is identified by comparing its title with localized strings, so a
            // title matching none of the three sends no event; nextPageItem must be non-null
            // whenever viewModel is set, or the !! throws.
            if (nextPageItem!!.title == viewModel.application.getString(
                    R.string.my_bike_item_bike_info
                )
            ) {
                viewModel.openBikeInfo.setValue(OrientationEvent(Unit))
            } else if (nextPageItem.title == viewModel.application.getString(
                    R.string.my_bike_item_diagnosis
                )
            ) {
                viewModel.openDiagnosis.setValue(OrientationEvent(Unit))
            } else if (nextPageItem.title == viewModel.application.getString(
                    R.string.my_bike_item_bind
                )
            ) {
                viewModel.openBind.setValue(OrientationEvent(Unit))
            }
        }
    }

    override fun executeBindings() {
        var LongDirts: Long
        // Snapshot and reset inside the lock so that flags raised while binding runs stay set and
        // trigger another pass.
        synchronized(this) {
            LongDirts = mDirtyFlags
            mDirtyFlags = 0
        }
        var title: String? = null
        val nextPageItem = nextPageItem
        var intIcon = 0
        var content: String? = null
        val long1 = LongDirts and 0x6L
        if (long1 != 0L) {
            // With no item, title and content stay null and the icon resource stays 0.
            if (nextPageItem != null) {
                title = nextPageItem.title
                intIcon = nextPageItem.icon
                content = nextPageItem.content
            }
        }
        if (long1 != 0L) {
            BindingAdapters.setText(titleView, content)
            iconView!!.setImageResource(intIcon)
            BindingAdapters.setText(titleView2, title)
        }
        if (LongDirts and 0x4L != 0L) {
            myBikeMenuItem.setOnClickListener(clickListener)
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
            mDirtyFlags = 0x4L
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
            sViewsWithIds.put(R.id.next_icon, 4)
            sViewsWithIds.put(R.id.bottom_divider, 5)
        }
    }

    init {
        myBikeMenuItem = localView[0] as ConstraintLayout
        titleView2 = localView[2] as TextView


        mDirtyFlags = -0x1L
        titleView.setTag(null)
        iconView!!.setTag(null)
        myBikeMenuItem.setTag(null)
        titleView2.setTag(null)
        setRootTag(root)
        clickListener = ClickListener(1, 1, this)
        invalidateAll()
    }

    internal constructor(
        root: View
    ) : this(root, mapBindings(null, root, 6, null, sViewsWithIds)) {
    }

}
