/*
 * Formats a count of seconds as a zero-padded hours:minutes:seconds clock string.
 */
package app.model

class Duration(val second: Long) {
    /**
     * For 3725 seconds this gives 01:02:05, and hours keep growing past 24 instead of wrapping.
     */
    fun formatClock(): String {
        val hourStr = "%02d".format(second / 3600)
        val minuteStr = "%02d".format(second % 3600 / 60)
        val secondStr = "%02d".format(second % 3600 % 60)

        return "%s:%s:%s".format(hourStr, minuteStr, secondStr)
    }
}
