package ride

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator as BaseItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Keeps the dashboard's item animations from reusing holders while the bottom sheet is dragged. */
class BottomSheetItemAnimator(
    val `bottomSheetBehavior`: BottomSheetBehavior<*>
) : BaseItemAnimator() {
    // View holders are not reused while the bottom sheet is being dragged
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
      // Returning false while dragging makes RecyclerView animate changes with separate old and
      // new holders.
      return bottomSheetBehavior.state != BottomSheetBehavior.STATE_DRAGGING
    }
}
