/* Stand-in for the RenderScript Intrinsics Replacement Toolkit (not served on Maven Central): only
 * the blur member the app calls, done as a plain box blur on the CPU. */
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {
    /**
     * Returns a blurred copy of [inputBitmap]: each pixel becomes the mean of the square of side
     * 2 * radius + 1 around it (edges clamped), per channel. Radius runs 1 to 25, as in the library.
     */
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        require(radius in 1..25) { "The radius should be between 1 and 25. $radius provided." }
        val w = inputBitmap.width
        val h = inputBitmap.height
        val src = IntArray(w * h)
        inputBitmap.getPixels(src, 0, w, 0, 0, w, h)
        // Two passes, horizontal then vertical, give the same result as the full square.
        val tmp = boxPass(src, w, h, radius, true)
        val out = boxPass(tmp, w, h, radius, false)
        // Output is always ARGB_8888 and any input config is read through getPixels; the library
        // accepts only ARGB_8888 or ALPHA_8 and keeps the input's config.
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        result.setPixels(out, 0, w, 0, 0, w, h)
        return result
    }

    private fun boxPass(src: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean): IntArray {
        val out = IntArray(src.size)
        val n = 2 * r + 1
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0; var red = 0; var g = 0; var b = 0
            for (k in -r..r) {
                val sx = if (horizontal) (x + k).coerceIn(0, w - 1) else x
                val sy = if (horizontal) y else (y + k).coerceIn(0, h - 1)
                val p = src[sy * w + sx]
                a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            out[y * w + x] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
        }
        return out
    }
}
