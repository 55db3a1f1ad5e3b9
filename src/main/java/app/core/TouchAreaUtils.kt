/*
 * Widens a view's hit rectangle and installs it as its parent's TouchDelegate, so touches in the
 * added margin reach the view.
 */
package app.core

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/** Enlarges a small view's touch area by the given pixels on each side, through its parent. */
object TouchAreaUtils {
    fun extendTouchArea(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // A view whose parent is not a View (detached, or the root) is left unchanged.
        val parent = view.parent as? View ?: return
        // Bounds are known only after layout, so the delegate is set once the parent has laid out.
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.left -= left
            rect.top -= top
            rect.right += right
            rect.bottom += bottom
            // A parent holds only one TouchDelegate, so a later call for another child of the same
            // parent replaces this one.
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
