/*
 * Draws grid dividers under RecyclerView children. Each child gets a horizontal line along its
 * top, except in the first row, and each first-column child gets a vertical line along its right
 * edge. The vertical lines are inset by verticalOffset at the top of the first row and the bottom
 * of the last row.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.litzmo.smartz.R

class GridDividerDecoration(
    private val horizontalDivider: Drawable,
    private val verticalDivider: Drawable,
    private val verticalOffset: Int
) : RecyclerView.ItemDecoration() {
    private val horizontalOffset = 0

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The line width is read from resources on every draw, so it follows the current
        // configuration.
        val lineWidth =
            parent.context.resources.getDimension(R.dimen.grid_divider_line_width).toInt()
        val layoutManager = parent.layoutManager
        // The layout manager must be a GridLayoutManager
        val spanCount = (layoutManager as GridLayoutManager).spanCount
        // Draw
        for ((i, child) in parent.children.withIndex()) {

            // Set bounds for horizontal divider (none for the first row)
            var top = if (i in 0 until spanCount) 0 else child.top
            // The index is the position among the currently attached children. The first spanCount
            // of them get zero-height bounds, so no top line is drawn for that row.
            var bottom = if (i in 0 until spanCount) 0 else top + lineWidth
            var left =
                if (i % spanCount == 0) child.left + horizontalOffset else child.left // Move right
            var right =
                if (i % spanCount == 0) child.right - horizontalOffset else child.right // Move left
            horizontalDivider.setBounds(left, top, right, bottom)
            horizontalDivider.draw(c)

            // Set bounds for vertical divider
            left = if (i % spanCount == 0) child.right else 0
            // Only indices divisible by spanCount get a vertical line. Every other child gets
            // zero-width bounds at x 0, so with spanCount 2 only children 0, 2 and 4 draw one.
            right = if (i % spanCount == 0) left + lineWidth else 0
            top =
                if (i in 0 until spanCount) child.top + verticalOffset else child.top // Move y position
            // The last spanCount attached children are treated as the bottom row and shortened by
            // verticalOffset, just as the first row is lowered by it at the top.
            bottom =
                if (i in parent.childCount - spanCount until parent.childCount) child.bottom - verticalOffset else child.bottom // Move up
            verticalDivider.setBounds(left, top, right, bottom)
            verticalDivider.draw(c)
        }
    }
}
