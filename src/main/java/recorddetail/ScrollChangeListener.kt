/*
 * Recomputes the app bar alpha on every scroll event from the map's current height.
 */
package recorddetail

import androidx.core.widget.NestedScrollView
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity

/**
 * Fades the ride detail's app bar in as the page scrolls over the map: transparent at the top,
 * opaque once the scroll has covered the map's height.
 */
class ScrollChangeListener(val activity: ActivityDetailActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val height = activity.binding.mapView.height
        // Before the map is laid out its height is 0; returning here avoids dividing by it.
        if (height <= 0) return
        // A 600 px map at scrollY 300 gives 0.5; 900 is clamped to 1.
        activity.binding.setAlpha((scrollY.toFloat() / height).coerceIn(0f, 1f))
    }
}
