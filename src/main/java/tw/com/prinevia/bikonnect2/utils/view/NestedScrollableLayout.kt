/*
 * Arbitrates touch drags between the first RecyclerView inside this layout and the nearest
 * ancestor ViewPager2. On a down event it bars ancestors from intercepting. On each move it
 * releases the gesture to the pager only when the drag runs along the pager's axis and the
 * RecyclerView cannot scroll further that way. It returns the FrameLayout result unchanged and
 * only steers the ancestors.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var touchDownX = 0f
    private var touchDownY = 0f

    private val scrollChild: View?
        get() = getAllViews(this).firstOrNull { it is RecyclerView }

    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A drag maps to the opposite scroll direction: a positive dx, with the finger moving
        // right, asks canScrollHorizontally(-1), whether content can still move toward its start.
        // Orientation 0 and 1 match ViewPager2's horizontal and vertical constants, and the result
        // is false when no RecyclerView is found.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            0 -> scrollChild?.canScrollHorizontally(direction) == true
            1 -> scrollChild?.canScrollVertically(direction) == true
            else -> throw IllegalArgumentException()
        }
    }

    private fun getParentPager(): ViewPager2? {
        var v: View? = parent as? View
        // Climbs until it reaches a ViewPager2 or a parent that is not a View; in the second case
        // it returns null and touch handling is left alone.
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val p = getParentPager()
        if (p != null) {
            val orientation = p.orientation
            if (ev.action == MotionEvent.ACTION_DOWN) {
                touchDownX = ev.x
                touchDownY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                val dx = ev.x - touchDownX
                val dy = ev.y - touchDownY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // True when the horizontal distance dominates; a tie counts as vertical. The xor
                // branch covers drags across the pager's axis, which stay with the child. For
                // example, a horizontal pager with dx -40 and dy 10 reaches canChildScroll(0,
                // -40).
                val isVerDrag = abs(dx) > abs(dy)
                // keep the gesture unless the child can't scroll further along the drag
                when {
                    isVpHorizontal.xor(isVerDrag) -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    isVerDrag -> {
                        if (canChildScroll(0, dx)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    else -> {
                        if (canChildScroll(1, dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        private val TAG = NestedScrollableLayout::class.simpleName

        // flattens the hierarchy; the group is listed before each child's subtree
        @JvmStatic
        fun getAllViews(v: View): List<View> {
            // A ViewGroup with no children yields an empty list that omits the group itself, so a
            // RecyclerView that has no child views is not found.
            if (v !is ViewGroup) return listOf(v)

            return (0 until v.childCount).flatMap {
                val child = v.getChildAt(it)
                val views = mutableListOf<View>()
                views.add(v)
                views.addAll(getAllViews(child))
                views
            }
        }
    }
}
