/*
 * Represents one logical byte string spread over several byte arrays without joining them. Every
 * access turns a logical index into a segment number plus a position inside that segment's array,
 * using the directory layout described below. Equality, range comparison and writing to a Buffer
 * walk the segments in order. utf8, lowercase and toString first flatten everything through
 * copyBytes.
 */
package okio

import core.ArrayChecks
import lookup.SegmentLookup

// directory holds each segment's cumulative end offset, followed by each segment's start position in its array
internal class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray,
) : ByteString(EMPTY) {


    /**
     * Java serialization calls writeReplace, so a plain ByteString of the flattened bytes is
     * written in place of this object, whose segments and directory are transient.
     */
    private fun writeReplace(): Any {
        val copy = ByteString(copyBytes())
        return copy
    }

    /**
     * The last cumulative end offset is the total length; with no segments the index is -1 and the
     * access throws.
     */
    override fun size(): Int = directory[segments.size - 1]

    override fun utf8(): String = ByteString(copyBytes()).utf8()

    override fun toByteArray(): ByteArray = copyBytes()

    override fun getByte(i: Int): Byte {
        // The index is checked against the total size before any segment arithmetic runs.
        ArrayChecks.checkOffsetAndCount(directory[segments.size - 1].toLong(), i.toLong(), 1.toLong())
        val segment = SegmentLookup.segmentIndex(this@SegmentedByteString, i)
        // Example: segments of lengths 3 and 5 starting at 2 and 0 give directory [3, 8, 2, 0]. If
        // index 4 resolves to segment 1, its offset is directory[0] = 3 and its start is
        // directory[3] = 0, so the byte is segments[1][1].
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][(i - segmentOffset) + segmentPos]
    }

    /**
     * Here offset acts as a byte count: the first offset bytes of this string are compared with
     * other from index 0, and an offset larger than size returns false.
     */
    override fun rangeEquals(other: ByteString, offset: Int): Boolean {
        if (size() - offset < 0) return false
        var otherOffset = 0
        var segment = SegmentLookup.segmentIndex(this@SegmentedByteString, 0)
        var pos = 0
        while (pos < offset) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset
            val segmentPos = directory[segments.size + segment]
            // Takes the rest of the current segment, capped so that pos never passes offset.
            val count = minOf(offset, segmentOffset + segmentSize) - pos
            if (!other.arrayRangeEquals(segments[segment],
                    otherOffset,
                    (pos - segmentOffset) + segmentPos,
                    count)
            ) return false
            otherOffset += count
            segment++
            pos += count
        }
        return true
    }

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        // The sizes are compared first, so rangeEquals over size() covers both strings completely.
        other is ByteString && other.size() == size() && rangeEquals(other,
            size()) -> true
        else -> false
    }


    /**
     * offset indexes this string and otherOffset the array, and out-of-range arguments return
     * false instead of throwing.
     */
    override fun arrayRangeEquals(other: ByteArray, offset: Int, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size() - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) {
            return false
        }
        val end = offset + byteCount
        var segmentIndex = SegmentLookup.segmentIndex(this, offset)
        var current = offset
        var otherCurrent = otherOffset

        while (current < end) {
            val segmentStart = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentStart
            val segmentDataPos = directory[segments.size + segmentIndex]
            // With directory [3, 8, 2, 0], offset 1 and byteCount 4, and offset 1 in segment 0:
            // the first pass compares 2 bytes from segments[0][3], the second 2 bytes from
            // segments[1][0].
            val copyEnd = minOf(end, segmentStart + segmentSize)
            val copyLength = copyEnd - current
            if (!ArrayChecks.rangesEqual(segments[segmentIndex],
                    other,
                    current - segmentStart + segmentDataPos,
                    otherCurrent,
                    copyLength)
            ) return false
            otherCurrent += copyLength
            current += copyLength
            segmentIndex++
        }
        return true
    }

    override fun toAsciiLowercase(): ByteString = ByteString(copyBytes()).toAsciiLowercase()


    /**
     * The value is cached in hash, and 0 means not yet computed, so a string whose hash really is
     * 0 recomputes on every call.
     */
    override fun hashCode(): Int {
        var result = hash
        if (result != 0) return result

        result = 1
        var s = 0
        var pos: Int
        var previousPos = 0
        for (segment in segments) {
            pos = directory[s]
            val limit = directory[segments.size + s]
            s++
            for (i in limit until limit + (pos - previousPos)) {
                result = (31 * result + segment[i]).toInt()
            }
            previousPos = pos
        }
        hash = result
        return result
    }

    /**
     * offset is the number of bytes written from the start, and each chunk becomes a Segment built
     * over segments[segment] between the computed start and end indices.
     */
    override fun write(buffer: Buffer, offset: Int) {
        var segment = SegmentLookup.segmentIndex(this, 0)
        var pos = 0
        while (pos < offset) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentLimit = directory[segment] - segmentOffset
            val segmentPos = directory[segments.size + segment]
            val count = minOf(offset, segmentOffset + segmentLimit) - pos
            val segmentCopy = Segment(
                segments[segment],
                (pos - segmentOffset) + segmentPos,
                (pos - segmentOffset) + segmentPos + count,
                true
            )
            val head = buffer.head
            // An empty buffer gets a one-element circular list that points at itself. Otherwise
            // the new segment is pushed onto head.prev, the current tail.
            if (head == null) {
                segmentCopy.prev = segmentCopy
                segmentCopy.next = segmentCopy
                buffer.head = segmentCopy
            } else {
                head.prev!!.push(segmentCopy)
            }
            segment++
            pos += count
        }
        // Size grows once, by the full count, after all segments are linked.
        buffer.size += offset.toLong()
    }


    /**
     * Concatenates each segment's slice into one new array. With directory [3, 8, 2, 0], bytes
     * 2..5 of segments[0] land at 0..3 and bytes 0..5 of segments[1] land at 3..8.
     */
    fun copyBytes(): ByteArray {
        val result = ByteArray(size())
        var outputPos = 0
        var inputPos = 0
        segments.forEachIndexed { segmentIndex, segment ->
            val sourcePos = directory[segments.size + segmentIndex]
            val segmentLimit = directory[segmentIndex]
            val segmentSize = segmentLimit - inputPos
            segment.copyInto(
                destination = result,
                destinationOffset = outputPos,
                startIndex = sourcePos,
                endIndex = sourcePos + segmentSize)
            outputPos += segmentSize
            inputPos = segmentLimit
        }
        return result
    }

    override fun toString(): String = ByteString(copyBytes()).toString()
}
