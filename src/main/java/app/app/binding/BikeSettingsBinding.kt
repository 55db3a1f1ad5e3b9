/*
 * Binds the bike settings screen's views to its view model and sends their clicks back into it.
 * Two LiveData sources, the date range state and the selected bike, and the refreshing flag each
 * set one bit in mDirtyFlags. requestRebind() then leads to executeBindings(), which takes and
 * clears the bits under the lock and updates only the views whose mask matches. Three
 * ClickListener instances are created in init before the first full rebind. They carry positions 1
 * to 3 into onClick(), which turns each into a view model event or restarts automatic recording.
 */
package app.binding

import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.autorecord.restartAutoRecordCoroutine
import callback.ClickHandler
import com.litzmo.smartz.R
import app.core.BindingAdapters
import androidx.lifecycle.viewModelScope
import app.misc.OrientationEvent
import app.model.DateRange

/**
 * Views come from the array filled by mapBindings(). Slots 1, 3, 5, 6, 8 and 12 go to the base
 * class, slot 0 is the root ConstraintLayout, and slots 2, 4 and 7 are kept here.
 */
class BikeSettingsBinding private constructor(root: View, bindings: Array<Any?>) : RefreshListBaseBinding(
    null, root,
    bindings[8] as RecyclerView,
    bindings[3] as TextView,
    bindings[1] as AppCompatImageView,
    bindings[6] as AppCompatImageView,
    bindings[12] as SwipeRefreshLayout,
    bindings[5] as Button
), ClickHandler {

    // Each bit marks an observed value or a binding that still has to be applied.
    var mDirtyFlags: Long = -1L
    val bikeNameText: TextView
    val dateRangeButton: Button
    val deleteText: TextView
    val click0: ClickListener
    val click1: ClickListener
    val click2: ClickListener

    /**
     * Collects 13 view slots under root, and mViewsWithIds supplies indices 9 to 12 for the views
     * found by id.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 13, null, mViewsWithIds))

    /**
     * Clears the tags of the bound views and tags the root. The listeners are built before
     * invalidateAll() so the first full rebind can attach them.
     */
    init {
        (bindings[0] as ConstraintLayout).setTag(null as Any?)
        titleText.setTag(null as Any?)
        iconOne.setTag(null as Any?)
        iconTwo.setTag(null as Any?)
        recyclerView.setTag(null as Any?)
        bikeNameText = bindings[2] as TextView
        bikeNameText.setTag(null as Any?)
        dateRangeButton = bindings[4] as Button
        dateRangeButton.setTag(null as Any?)
        deleteText = bindings[7] as TextView
        deleteText.setTag(null as Any?)
        actionButton.setTag(null as Any?)
        setRootTag(root)
        // Following executeBindings(), position 2 goes on dateRangeButton, 1 on iconOne and 3 on
        // actionButton.
        click0 = ClickListener(2, 1, this)
        click1 = ClickListener(1, 1, this)
        click2 = ClickListener(3, 1, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
            return false
        }
    }

    /**
     * No variable can be set by id here, so every call reports false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 16 is in every mask in executeBindings(), forcing a full rebind that includes the three click
            // listeners.
            mDirtyFlags = 16L
        }
        requestRebind()
    }

    /**
     * Index 0 is the uiStateLiveData registration and sets bit 1, while index 1 is
     * selectedBikeLive and sets bit 2. Other indices, or nonzero flags, are ignored and return
     * false.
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
        }
        return false
    }

    /**
     * Bit 4 and bit 16 together form mask 0x14, so this change updates only the list, iconTwo and
     * deleteText visibilities.
     */
    override fun setRefreshing(value: Boolean) {
        this.recyclerViewEnable = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        notifyPropertyChanged(9)
        requestRebind()
    }

    /**
     * Works on a snapshot of the dirty bits, cleared under the lock. A change that arrives during
     * this pass therefore sets fresh bits for the next pass.
     */
    override fun executeBindings() {
        var localDirty: Long
        synchronized(this) {
            localDirty = mDirtyFlags
            mDirtyFlags = 0L
        }
        val refreshVal = refreshing
        val model = viewModel
        var titleVisibility = 0
        var iconVisibility = 0

        // Mask 0x14 means refreshing (4) or a full rebind (16). While refreshing, the list is GONE
        // (8) and iconTwo and deleteText are VISIBLE (0); otherwise it is the reverse.
        if (localDirty and 0x14L != 0L) {
            if (localDirty and 0x14L != 0L) {
                // The bits ORed into localDirty here and further down lie outside every mask
                // tested below, so they do not change which views get updated.
                localDirty = localDirty or if (refreshVal) 4160L else 2080L
            }
            titleVisibility = if (refreshVal) 8 else 0
            iconVisibility = if (refreshVal) 0 else 8
        }

        var strDateRange: String? = null
        var strName: String? = null
        var isNameNull = false
        var textColor = 0
        var colorVal = 0

        // 0x1b covers both LiveData bits, the full rebind bit and bit 8.
        if (localDirty and 0x1bL != 0L) {
            if (localDirty and 0x19L != 0L) {
                val column = model?.uiStateLiveData
                // Registers the observer at index 0, so a later change of uiStateLiveData comes
                // back through onFieldChange() as bit 1.
                updateLiveDataRegistration(0, column)
                val dateRange = column?.value
                if (dateRange != null) {
                    // The shown span is seven days ending at end, counting both ends. For example,
                    // an end on day 10 of a month gives day 4 ~ day 10 in DateRange.formatter's
                    // pattern. A null value leaves the text null.
                    val start = dateRange.end.minusDays(6L)
                    val formatter = DateRange.formatter
                    strDateRange = start.format(formatter) + " ~ " + dateRange.end.format(formatter)
                }
            }

            if (localDirty and 0x1aL != 0L) {
                val column = model?.selectedBikeLive
                updateBike@ run {
                    updateLiveDataRegistration(1, column)
                }
                val bike = column?.value
                strName = bike?.name
                // A missing bike gets the hint text colour and a gray icon tint, while a present
                // bike gets the main text colour and a white icon.
                val isEmpty = bike == null
                if (localDirty and 0x1aL != 0L) {
                    localDirty = localDirty or if (isEmpty) 16640L else 8320L
                }
                // When name is null, which also holds when the bike is null, the no_bike string is
                // shown instead.
                isNameNull = strName == null
                textColor = getColorFromResource(
                    bikeNameText,
                    if (isEmpty) R.color.colorHintText else R.color.colorMainText
                )
                colorVal = getColorFromResource(
                    iconOne,
                    if (isEmpty) R.color.colorGrayIcon else R.color.colorWhiteIcon
                )
                if (localDirty and 0x1aL != 0L) {
                    localDirty = localDirty or if (isNameNull) 1024L else 512L
                }
            }
        }

        val bikeDirty = localDirty and 0x1aL
        val strDisplayName: String? = if (bikeDirty != 0L) {
            if (isNameNull) bikeNameText.resources.getString(R.string.no_bike) else strName
        } else {
            null
        }

        if (localDirty and 0x14L != 0L) {
            recyclerView.visibility = titleVisibility
            iconTwo.visibility = iconVisibility
            deleteText.visibility = iconVisibility
        }
        if (localDirty and 0x19L != 0L) {
            BindingAdapters.setText(titleText, strDateRange)
        }
        if (localDirty and 0x10L != 0L) {
            iconOne.setOnClickListener(click1)
            dateRangeButton.setOnClickListener(click0)
            actionButton.setOnClickListener(click2)
        }
        if (bikeDirty != 0L) {
            // imageTintList exists only from API 21, so older builds keep the icon untinted.
            if (getBuildSdkInt() >= 21) {
                iconOne.imageTintList = ColorStateList.valueOf(colorVal)
            }
            BindingAdapters.setText(bikeNameText, strDisplayName)
            bikeNameText.setTextColor(textColor)
        }
    }

    /**
     * Lists the views that are found only by id. Index 12 is the SwipeRefreshLayout handed to the
     * base class.
     */
    companion object {
        @JvmField
        val mViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            mViewsWithIds.put(R.id.bike_name_divider, 9)
            mViewsWithIds.put(R.id.icon_calendar, 10)
            mViewsWithIds.put(R.id.auto_record_display_description, 11)
            mViewsWithIds.put(R.id.swipe_refresh, 12)
        }
    }

    /**
     * Dispatches by the position each ClickListener was built with. Nothing happens when viewModel
     * is null.
     */
    override fun onClick(position: Int) {
        val model = viewModel
        when (position) {
            // Sends the names from recordList together with the current bike's index in it. For
            // example, names [A, B, C] with current bike B give index 1. An empty list, a null
            // current bike or a bike not in the list sends nothing.
            1 -> {
                if (model != null) {
                    val list = model.recordList.value
                    if (list.isNotEmpty()) {
                        val bike = model.currentBike.value
                        if (bike != null) {
                            val idx = list.indexOf(bike)
                            val validIdx: Int? = if (idx != -1) idx else null
                            if (validIdx != null) {
                                model.bikeListEvent.setValue(OrientationEvent(
                                    list.map { it.name } to validIdx))
                            }
                        }
                    }
                }
            }
            // Sends the end of the current date range to the date picker event.
            2 -> {
                if (model != null) {
                    val end = model.uiState.value.end
                    model.datePickerEvent.setValue(OrientationEvent(end))
                }
            }
            // With no current bike it only posts the load state event; otherwise it restarts
            // automatic recording for that bike in the view model's scope.
            3 -> {
                if (model != null) {
                    val bike = model.currentBike.value
                    if (bike == null) {
                        model.mutableLoadState.setValue(OrientationEvent(Unit))
                    } else {
                        restartAutoRecordCoroutine(model.viewModelScope, model, bike)
                    }
                }
            }
        }
    }
}
