/*
 * Reads parts of an android.graphics.Matrix by copying its nine values into a new array on every
 * call.
 */
package app.core

import android.graphics.Matrix
import kotlin.math.sqrt

/** Reads the translation and the uniform scale out of an image matrix (rotation included). */
object MatrixValues {
    private fun values(matrix: Matrix) = FloatArray(9).also { matrix.getValues(it) }

    fun getTranslateX(matrix: Matrix): Float = values(matrix)[Matrix.MTRANS_X]

    fun getTranslateY(matrix: Matrix): Float = values(matrix)[Matrix.MTRANS_Y]

    /** The scale whatever the rotation: the length of the matrix's first column. */
    fun getScale(matrix: Matrix): Float {
        val v = values(matrix)
        // With scale s and rotation θ the first column is (s·cosθ, s·sinθ), whose length is s. For
        // example, 90° at 2× gives (0, 2), so the result is 2.
        return sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y])
    }
}
