/*
 * Holds a fixed copy of a Rect's four edges, taken at construction, so later changes to that Rect
 * do not affect it. Equality and hashing are based on those edges, and toRect makes a new Rect
 * from them.
 */
package calderia

import android.graphics.Rect

class Bounds(rect: Rect) {
    @JvmField val left = rect.left
    @JvmField val top = rect.top
    @JvmField val right = rect.right
    @JvmField val bottom = rect.bottom

    fun height(): Int {
        // The result is negative when bottom is less than top, and width behaves the same way.
        return bottom - top
    }

    fun width(): Int {
        return right - left
    }

    fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An instance of a subclass never equals a Bounds, because the classes must match exactly.
        if (other == null || javaClass != other.javaClass) return false

        other as Bounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return "${Bounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
