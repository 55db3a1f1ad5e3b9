/*
 * Looks up an RxType by its value string.
 */
package veltelio

object RxTypeLookup {
    @JvmStatic
    fun findByValue(value: String?): RxType? {
        if (value == null) return null
        // Returns null when no entry matches; if several entries share a value, the first in
        // declaration order wins.
        return RxType.entries.firstOrNull { it.value == value }
    }
}
