/*
 * Computes a certificate pin: the certificate's encoded public key is hashed with SHA-256, the
 * digest is Base64-encoded by hand with '=' padding, and the text gets a sha256/ prefix.
 */
package app.core

import okio.a_2
import okio.k_2
import java.security.MessageDigest
import java.security.cert.X509Certificate

/** Builds a `sha256/` pin string from the certificate's public key. */
fun sha256Pin(certificate: X509Certificate): String {
    require(certificate != null) { "Certificate pinning requires X509 certificates" }
    val encoded = certificate.publicKey.encoded
    ic_2.b(encoded.size.toLong(), 0L, encoded.size.toLong())
    val publicKey = k_2(encoded.copyOfRange(0, encoded.size))
    val digest = MessageDigest.getInstance("SHA-256")
    digest.update(publicKey.c, 0, publicKey.a())
    val hash = k_2(digest.digest()).c
    val table = a_2.a

    // Base64-encode the digest, padding with '='.
    val out = ByteArray((hash.size + 2) / 3 * 4)
    // end is the largest multiple of 3 that fits in the digest; a 32-byte SHA-256 digest gives out
    // a size of (32+2)/3*4 = 44 and end = 30, which leaves 2 bytes for the tail.
    val end = hash.size - hash.size % 3
    var i = 0
    var o = 0
    while (i < end) {
        val b0 = hash[i].toInt()
        val b1 = hash[i + 1].toInt()
        val b2 = hash[i + 2].toInt()
        i += 3
        out[o] = table[(b0 and 0xff) shr 2]
        out[o + 1] = table[((b0 and 3) shl 4) or ((b1 and 0xff) shr 4)]
        out[o + 2] = table[((b1 and 0xf) shl 2) or ((b2 and 0xff) shr 6)]
        out[o + 3] = table[b2 and 0x3f]
        o += 4
    }
    // Leftover bytes become one full 4-character group: 1 byte gives two symbols plus '==', and 2
    // bytes give three symbols plus '='.
    when (hash.size - end) {
        1 -> {
            val b0 = hash[i].toInt()
            out[o] = table[(b0 and 0xff) shr 2]
            out[o + 1] = table[(b0 and 3) shl 4]
            out[o + 2] = '='.code.toByte()
            out[o + 3] = '='.code.toByte()
        }
        2 -> {
            val b0 = hash[i].toInt()
            val b1 = hash[i + 1].toInt()
            out[o] = table[(b0 and 0xff) shr 2]
            out[o + 1] = table[((b0 and 3) shl 4) or ((b1 and 0xff) shr 4)]
            out[o + 2] = table[(b1 and 0xf) shl 2]
            out[o + 3] = '='.code.toByte()
        }
    }
    return "sha256/" + String(out, Charsets.UTF_8)
}
