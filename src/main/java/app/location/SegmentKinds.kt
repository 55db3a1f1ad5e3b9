/*
 * Re-exposes SegmentKind constants as Java static fields. DEFAULT holds the same value as NORMAL,
 * so a comparison against either one matches.
 */
package app.location

import app.core.SegmentKind

/** The segment kinds under the names the statistics use; a fresh ride starts NORMAL. */
object SegmentKinds {
    @JvmField val NORMAL = SegmentKind.NORMAL
    @JvmField val DRIFT = SegmentKind.DRIFT
    @JvmField val OTHER = SegmentKind.OTHER
    @JvmField val DEFAULT = SegmentKind.NORMAL
}
