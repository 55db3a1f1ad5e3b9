/*
 * Holds several small callbacks in one class, and only a() depends on kind. The other methods each
 * stand alone: hashing, starting a background drain thread, feeding Android media classes, and a
 * sorted-list lookup. findDomainRule binary-searches a newline-separated byte list of dot-joined
 * names and returns the line that matches exactly. Both media methods need an AssetFileDescriptor
 * and pass on only its offset-and-length slice. Nothing is shared between calls except the kind,
 * which never changes.
 */
package app.concurrent

import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import com.google.android.gms.internal.measurement.c7_2
import com.google.android.gms.internal.measurement.d9_2
import com.google.android.gms.internal.measurement.e7_2
import com.google.android.gms.internal.measurement.f9_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.j9_2
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.p7_2
import com.google.android.gms.internal.measurement.r8_2
import com.google.android.gms.internal.measurement.t8_2
import g5.e0_2
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * kind is set once at construction and is read only by a(); every other method behaves the same
 * whatever the kind.
 */
class MlKitBridge(val kind: Int) : kb.f_2, y2.b_2, u5.a_2, m9.d_2, e0_2, i9.e_2,
    i9.e0_2 {

    /**
     * The passed object is not used, so this constructor always gives kind 3, which a() handles in
     * its else branch.
     */
    constructor(config: androidx.camera.core.impl.j_2) : this(3)

    /**
     * Each branch first calls s.get() on one holder, then reads a value through a() on another
     * holder. The value is cast to Boolean, Long or String? depending on kind, and a value of
     * another type throws ClassCastException. Kinds outside 14 to 28 fall to the else branch.
     */
    override fun a(): Any? {
        return when (kind) {
            14 -> {
                j9_2.s.get()
                l9_2.e.a() as Boolean
            }
            15 -> {
                n7_2.s.get()
                p7_2.c.a() as Boolean
            }
            16 -> {
                r8_2.s.get()
                t8_2.b.a() as Boolean
            }
            17 -> {
                n7_2.s.get()
                p7_2.b.a() as Boolean
            }
            18 -> {
                i7_2.s.get()
                k7_2.a.a() as Boolean
            }
            19 -> {
                // Kind 19 is the only branch that narrows its Long with toInt, so a value beyond
                // the Int range keeps only its low 32 bits.
                c7_2.s.get()
                (e7_2.p.a() as Long).toInt()
            }
            20 -> {
                c7_2.s.get()
                e7_2.b.a() as Long
            }
            21 -> {
                c7_2.s.get()
                e7_2.F.a() as Long
            }
            22 -> {
                c7_2.s.get()
                e7_2.y.a() as Long
            }
            23 -> {
                d9_2.s.get()
                f9_2.a.a() as Boolean
            }
            24 -> {
                c7_2.s.get()
                e7_2.e.a() as Long
            }
            25 -> {
                c7_2.s.get()
                e7_2.L.a() as Long
            }
            26 -> {
                c7_2.s.get()
                e7_2.g.a() as String?
            }
            27 -> {
                c7_2.s.get()
                e7_2.j.a() as String?
            }
            28 -> {
                c7_2.s.get()
                e7_2.f.a() as String?
            }
            else -> {
                j9_2.s.get()
                l9_2.b.a() as Boolean
            }
        }
    }

    /**
     * Each call builds a fresh SHA-256 MessageDigest, so callers never share digest state; the
     * checked NoSuchAlgorithmException is rethrown as a RuntimeException.
     */
    override fun b(): Any {
        try {
            return b5.h_2(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * container is not used. The new a_2 gets a k_2 added to its b field. A daemon thread named
     * MlKitCleaner then runs g0.e_2 over the a and b fields, and because it is a daemon it does
     * not keep the process alive.
     */
    override fun c(container: ag.h_2): Any {
        val cleaner = a_2()
        val cleanupAction = j_2(0)
        val referenceQueue = cleaner.a
        val references = cleaner.b
        references.add(k_2(cleaner, referenceQueue, references, cleanupAction))
        val drainTask = g0.e_2(3, referenceQueue, references)
        val thread = Thread(drainTask, "MlKitCleaner")
        thread.isDaemon = true
        thread.start()
        return cleaner
    }

    /**
     * Always returns null, whatever the arguments.
     */
    override fun d(s: String?, s1: String?): String? {
        return null
    }

    /**
     * obj must be an AssetFileDescriptor or the cast throws. The start offset and length limit the
     * retriever to that descriptor's slice of the file.
     */
    override fun i(mediaMetadataRetriever: MediaMetadataRetriever, obj: Any?) {
        val afd = obj as AssetFileDescriptor
        mediaMetadataRetriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    /**
     * Any exception passed here is dropped.
     */
    override fun k(e: Exception) {}

    /**
     * Uses the same slice rule as i; an IOException from setDataSource goes to the caller.
     */
    @Throws(IOException::class)
    override fun l(mediaExtractor: MediaExtractor, obj: Any?) {
        val afd = obj as AssetFileDescriptor
        mediaExtractor.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    companion object {
        /**
         * Binary search over the newline-separated lines of [bytes] for the line that equals the
         * labels from [firstLabelIndex] on, joined with dots. Returns that line or null.
         */
        @JvmStatic
        fun findDomainRule(
            bytes: ByteArray,
            labels: Array<ByteArray>,
            firstLabelIndex: Int
        ): String? {
            // The lines must be sorted by unsigned byte value, and every line, the last included,
            // must end with a newline. low and high are byte offsets that bound the lines still in
            // play.
            var high = bytes.size
            var low = 0
            while (low < high) {
                // Walk back to the newline before the middle to find the start of its line.
                var mid = (low + high) / 2
                while (mid > -1 && bytes[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val lineStart = mid + 1
                var lineEnd = lineStart + 1
                while (bytes[lineEnd] != '\n'.code.toByte()) {
                    lineEnd++
                }
                // lineLength leaves out the newline.
                val lineLength = lineEnd - lineStart

                // The loop compares the labels byte by byte, as unsigned values, against the line,
                // feeding a dot between each pair of labels. For example, labels ["a", "b"] from
                // index 0 stand for a.b.
                var labelIndex = firstLabelIndex
                var expectDot = false
                var labelByteIndex = 0
                var lineByteIndex = 0
                var compare = 0
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        labelByte = labels[labelIndex][labelByteIndex].toInt() and 0xff
                    }
                    val lineByte: Int = bytes[lineStart + lineByteIndex].toInt() and 0xff
                    compare = labelByte - lineByte
                    // A nonzero compare ends the walk; its sign is the order of the first byte
                    // that differs.
                    if (compare != 0) {
                        break
                    }
                    lineByteIndex++
                    labelByteIndex++
                    if (lineByteIndex == lineLength) {
                        break
                    }
                    if (labels[labelIndex].size != labelByteIndex) {
                        continue
                    }
                    // Stopping here means all labels were used before the line ended.
                    if (labelIndex == labels.size - 1) {
                        break
                    }
                    labelIndex++
                    expectDot = true
                    // Set to -1 so that the increment after the dot leaves the index at 0, the new
                    // label's first byte.
                    labelByteIndex = -1
                }
                // compare > 0 means the target sorts after this line, so the search moves past it.
                if (compare >= 0) {
                    if (compare > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    // When the prefix is equal, the leftover lengths decide. For a.b against line
                    // a, labelBytesLeft is 1 (the b; dots are not counted) and lineBytesLeft is 0,
                    // so the target sorts later and low moves past the line. Equal leftovers mean
                    // an exact match, and that line is returned as UTF-8.
                    val lineBytesLeft = lineLength - lineByteIndex
                    var labelBytesLeft = labels[labelIndex].size - labelByteIndex
                    val labelCount = labels.size
                    for (index in labelIndex + 1 until labelCount) {
                        labelBytesLeft += labels[index].size
                    }
                    if (labelBytesLeft >= lineBytesLeft) {
                        if (labelBytesLeft <= lineBytesLeft) {
                            val charset = StandardCharsets.UTF_8
                            return String(
                                bytes, lineStart, lineLength,
                                charset
                            )
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                // Reached when the target sorts before this line, including a line longer than the
                // labels. mid sits on the newline before the line, so the line leaves the range.
                high = mid
            }
            // low met high without finding an exact line.
            return null
        }
    }
}
