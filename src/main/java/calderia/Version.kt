/*
 * Represents a version whose ordering and equality use only major, minor and patch. The
 * description is kept for display but is ignored by compareTo, equals and hashCode.
 */
package calderia

import java.math.BigInteger

class Version(
    val description: String,
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {

    companion object {

        @JvmField val VERSION_0_1 = Version("", 0, 1, 0)
    }

    private val bigInteger: BigInteger by lazy {
        // Packs the parts into one number, with major shifted left 32 bits and minor shifted 16.
        // For example, 1.2.3 gives 4294967296 + 131072 + 3.
        BigInteger.valueOf(major.toLong()).shiftLeft(32).or(BigInteger.valueOf(minor.toLong()).shiftLeft(16)).or(BigInteger.valueOf(patch.toLong()))
    }

    override fun compareTo(other: Version): Int {
        return bigInteger.compareTo(other.bigInteger)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Version) {
            return false
        } else {
            return this.major == other.major && this.minor == other.minor && this.patch == other.patch
        }
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        // A blank description adds no suffix, so VERSION_0_1 prints as 0.1.0.
        val suffix = if (description.isNotBlank()) "-$description" else ""
        return "$major.$minor.$patch$suffix"
    }
}
