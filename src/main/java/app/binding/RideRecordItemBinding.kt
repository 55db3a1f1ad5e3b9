/*
 * Fills a ride record card with date, duration, formatted distance, zone and a thumbnail from
 * autoRecord, and posts an openAutoRecord event on the view model when the card is tapped. The
 * constructor passes mapped view slots to the superclass, clears their tags, creates the click
 * listener and calls invalidateAll, which sets dirty bit 0x4. executeBindings takes the dirty bits
 * under a lock; any bit in 0x5 refreshes the views and bit 0x4 also attaches the listener, so the
 * first pass does both.
 */
package app.binding

import android.util.SparseIntArray
import callback.ClickHandler
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.litzmo.smartz.R
import app.core.BindingAdapters
import androidx.core.content.ContextCompat as ContextCompatDrawable
import app.misc.OrientationEvent

class RideRecordItemBinding private constructor(
    root: View, localView: Array<Any?>
) : RideRecordBinding(
    null,
    root,
    localView[2] as TextView,
    localView[4] as TextView,
    localView[5] as TextView,
    localView[1] as ShapeableImageView,
    localView[3] as TextView,
), ClickHandler {
    val cardView: MaterialCardView
    /**
     * Starts as all ones, but the init block runs after this initializer and invalidateAll
     * overwrites it with 0x4 before any binding runs.
     */
    private var mDirtyFlags: Long = -0x1L

    private val clickListener: ClickListener
    override fun onClick(p0: Int) {
        // autoRecord may be null here and is wrapped as it is; with no viewModel the tap does
        // nothing.
        val autoRecordItem = autoRecord
        val viewModel = viewModel
        if (viewModel != null) {
            viewModel.openAutoRecord.setValue(OrientationEvent(autoRecordItem))
        }
    }

    override fun executeBindings() {
        var LongDirts: Long
        synchronized(this) {
            LongDirts = mDirtyFlags
            mDirtyFlags = 0
        }
        val autoRecord = autoRecord
        val long1 = LongDirts and 0x5L
        var strTotalDistance: String? = null
        var imageId: String? = null
        var rideDuration: String? = null
        var zone: String? = null
        var date: String? = null
        if (long1 != 0L) {
            if (autoRecord != null) {
                imageId = autoRecord.imageId
                strTotalDistance = autoRecord.formattedTotalDistance
                rideDuration = autoRecord.formattedRideDuration
                zone = autoRecord.formattedZone
                date = autoRecord.date
            }
            // Formatting runs even when autoRecord is null, so the unit resource is applied to a
            // null distance rather than skipped.
            strTotalDistance = String.format(
                distanceText.resources.getString(R.string.auto_record_total_distance_with_unit),
                strTotalDistance
            )
        }
        if (long1 != 0L) {
            BindingAdapters.setText(dateText, date)
            BindingAdapters.setText(durationText, rideDuration)
            BindingAdapters.setText(distanceText, strTotalDistance)
            // A missing imageId shows the default track drawable directly; otherwise Glide shows
            // that drawable while loading and on failure, and center-crops the loaded image.
            if (imageId == null) {
                avatarImage.setImageDrawable(ContextCompatDrawable.getDrawable(avatarImage.context, R.drawable.ic_auto_record_track_default_image))
            } else {
                Glide.with(avatarImage).load(imageId).placeholder(
                    R.drawable.ic_auto_record_track_default_image).centerCrop().error(R.drawable.ic_auto_record_track_default_image).into(
                        avatarImage
                    )
            }
            BindingAdapters.setText(titleText, zone)
        }
        // Within this class only invalidateAll sets 0x4, so the listener is attached again only
        // after a full invalidation.
        if (LongDirts and 0x4L != 0L) {
            cardView.setOnClickListener(clickListener)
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



    init {
        dateText.setTag(null as kotlin.Any?)
        cardView = localView[0] as MaterialCardView
        cardView.setTag(null as kotlin.Any?)
        durationText.setTag(null as kotlin.Any?)
        distanceText.setTag(null as kotlin.Any?)
        avatarImage.setTag(null as kotlin.Any?)
        titleText.setTag(null as kotlin.Any?)
        setRootTag(root)
        clickListener = ClickListener(1, 1, this)
        invalidateAll()
    }

    internal constructor(
        root: View
    ) : this(root, mapBindings(null, root, 8, null, sViewsWithIds)) {
    }

    companion object {
        /**
         * Maps the two title views to slots 6 and 7 of the 8-slot array that mapBindings fills;
         * they are located but not bound here.
         */
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.ride_duration_title, 6)
            sViewsWithIds.put(R.id.total_distance_title, 7)
        }
    }
}
