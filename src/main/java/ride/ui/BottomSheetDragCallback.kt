package ride.ui

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Stand-in: the e-bike ride screen's dashboard bottom-sheet callback (kind 0, the only one used, on RideActivity).
 * Its original body is not in the first commit; the sheet's own states and slide need nothing
 * more from the screen here, so both calls leave the views as they are.
 */
class BottomSheetDragCallback(
    val activity: Activity,
    val kind: Int
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
