package app.core

import java.math.BigDecimal
import java.math.RoundingMode

// Number formatting extensions.

fun Float.formatFloat(i: Int): String {
    // For i = 2 this builds "%.2f", so 3.14159f becomes "3.14".
    val format = "%.$i" + "f"
    return format.format(this)
}

/** Format as a 1-decimal-place string, e.g. "1.5". */
fun Number.formatOneDecimal(): String = "%.1f".format(toFloat())

/** Round half-up to one decimal place and format as a 1-decimal string. */
fun Number.roundOneDecimal(): String {
    // Rounds half-up first, so 0.25 gives "0.3".
    return "%.1f".format(BigDecimal(this.toDouble()).setScale(1, RoundingMode.HALF_UP).toDouble())
}

/** Format total seconds as an HH:MM:SS string. */
fun Number.formatDuration(): String {
    // 3725 seconds gives "01:02:05"; hours do not wrap at 24.
    return StringBuffer()
        .append(String.format("%02d", toInt() / 3600) + ":")
        .append(String.format("%02d", toInt() % 3600 / 60) + ":")
        .append(String.format("%02d", toInt() % 60))
        .toString()
}
