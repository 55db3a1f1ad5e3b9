/*
 * Simplifies a polyline without recursion. simplify keeps one flag per point, takes index ranges
 * from an explicit stack, and at the end filters the input by the flags. distanceToSegment
 * supplies each point's distance to a chord, treating latitude and longitude as flat coordinates.
 */
package app.core

import com.google.android.gms.maps.model.LatLng

/**
 * Thins a route for drawing (Douglas-Peucker): a point is kept only when it lies farther than
 * tolerance (in degrees) from the line between the points kept around it. Ends are always kept.
 */
object RouteSimplifier {
    fun simplify(points: List<LatLng>, tolerance: Double): List<LatLng> {
        // Fewer than three points leave nothing to drop, so a copy of the input is returned.
        if (points.size < 3) return points.toList()
        val keep = BooleanArray(points.size)
        keep[0] = true
        keep[points.size - 1] = true
        val stack = ArrayDeque<Pair<Int, Int>>()
        stack.addLast(0 to points.size - 1)
        while (stack.isNotEmpty()) {
            val (first, last) = stack.removeLast()
            var index = -1
            // Starting at max 0.0 and index -1 means that when every inner point lies exactly on
            // the chord, none of them is kept.
            var max = 0.0
            for (i in first + 1 until last) {
                val d = distanceToSegment(points[i], points[first], points[last])
                if (d > max) { max = d; index = i }
            }
            // Example with tolerance 0.001: an inner point 0.002 from its chord is kept and both
            // halves are pushed. With tolerance 0.005 the same range collapses to its two ends.
            if (index >= 0 && max > tolerance) {
                keep[index] = true
                stack.addLast(first to index)
                stack.addLast(index to last)
            }
        }
        return points.filterIndexed { i, _ -> keep[i] }
    }

    private fun distanceToSegment(p: LatLng, a: LatLng, b: LatLng): Double {
        val dx = b.longitude - a.longitude
        val dy = b.latitude - a.latitude
        val len = dx * dx + dy * dy
        // t is the projection onto a→b clamped to [0, 1], so points beyond an end are measured to
        // that end. A zero-length segment measures straight to a.
        val t = if (len == 0.0) 0.0 else
            (((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / len).coerceIn(0.0, 1.0)
        val x = a.longitude + t * dx - p.longitude
        val y = a.latitude + t * dy - p.latitude
        return Math.sqrt(x * x + y * y)
    }
}
