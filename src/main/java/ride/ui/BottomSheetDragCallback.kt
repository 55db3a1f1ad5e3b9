package ride.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator as BaseItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetDragCallback(
    val `bottomSheetBehavior`: BottomSheetBehavior<*>
) : BaseItemAnimator() {
    // View holders are not reused while the bottom sheet is being dragged
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
      // Returning false while dragging makes RecyclerView animate changes with separate old and
      // new holders.
      return bottomSheetBehavior.state != BottomSheetBehavior.STATE_DRAGGING
    }
}
