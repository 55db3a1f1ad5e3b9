package app.autorecord

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.litzmo.smartz.R

/**
 * Gives each list item half the normal spacing above and below, so neighbours add up to the full
 * gap. The first item gets no top gap and the last gets the separate last-item spacing below.
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val resources = view.resources
        val normalHeight = resources.getDimensionPixelSize(R.dimen.auto_record_item_spacing)
        val lastSpacing = resources.getDimensionPixelSize(R.dimen.auto_record_last_item_spacing)
        // A view that is being removed yields NO_POSITION (-1); with an empty adapter, -1 equals
        // itemCount - 1, so it counts as last.
        val position = parent.getChildAdapterPosition(view)
        // E.g. 16px spacing puts 8 above and 8 below each item, giving 16 between rows.
        outRect.top = if (position == 0) 0 else normalHeight / 2
        val adapter = parent.adapter
        val last =
            adapter != null && position == adapter.itemCount - 1
        outRect.bottom = if (last) lastSpacing else normalHeight / 2
    }
}
