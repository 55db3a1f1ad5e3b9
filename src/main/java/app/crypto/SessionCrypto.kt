/*
 * Decrypts frames of an encrypted BLE link and derives the key bytes for vendor commands. Whenever
 * encryptedKey is set, keyStoreHolder must already be assigned, because currentKey decrypts
 * through it on every frame. Setting encryptedKey back to null returns to the default key. Log
 * lines go only to dispatcher, when one is set.
 */
package app.crypto

import app.core.HexFormatter
import app.keystore.KeyStoreHolder
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES session of a BLE link. A frame keeps its 4-byte header in plain text; the rest is AES/CBC
 * with a zero IV, whole 16-byte blocks. The key is the session key (kept RSA-encrypted through
 * [keyStoreHolder]) once one is set, else [defaultKey].
 */
class SessionCrypto {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException; it is only reached
     * when encryptedKey is non-null.
     */
    lateinit var keyStoreHolder: KeyStoreHolder

    /** Receives log lines as (priority, message). */
    var dispatcher: ((Int, String) -> Unit)? = null

    /** Session key, encrypted with the "Bikonnect" RSA key; null until the bike hands one out. */
    var encryptedKey: ByteArray? = null

    /** The key both sides use before a session key exists. */
    val defaultKey: ByteArray = DEFAULT_KEY.copyOf()

    fun log(message: String) {
        // Nothing is logged while dispatcher is null.
        dispatcher?.invoke(3, message)
    }

    /** The key in force: the decrypted session key when there is one, else the default key. */
    fun currentKey(): ByteArray = encryptedKey?.let { keyStoreHolder.decrypt(it) } ?: defaultKey

    /**
     * Decrypts a received frame: the header stays, the rest is decrypted when it is whole AES
     * blocks (other frames come back unchanged). With [decrypt] set the plain frame is logged too.
     */
    fun process(ciphertext: ByteArray, decrypt: Boolean): ByteArray {
        // NoPadding accepts only whole blocks, so other frames are returned untouched. A 36-byte
        // frame has a 32-byte body and is decrypted; a 37-byte frame, or one of 4 bytes or fewer,
        // is returned as is.
        if (ciphertext.size <= HEADER || (ciphertext.size - HEADER) % 16 != 0) return ciphertext
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        // A new Cipher is made for every frame, so each frame decrypts on its own, with no
        // chaining from earlier frames.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(currentKey(), "AES"), IvParameterSpec(ByteArray(16)))
        // The header is copied unchanged and the decrypted body is appended, so the result is as
        // long as the input.
        val plain = ciphertext.copyOfRange(0, HEADER) + cipher.doFinal(ciphertext, HEADER, ciphertext.size - HEADER)
        if (decrypt) log("Decrypted data: ${HexFormatter.format("", plain)}")
        return plain
    }

    /**
     * Key bytes sent in the key commands for a vendor: for KEY ([vendorKey] true) the first 16
     * bytes of the SHA-256 of the vendor ID; for KEY_VALIDATION the vendor ID's ASCII bytes (at
     * most 16). Null for a blank vendor ID.
     */
    fun parseVendorKey(vendorId: String, vendorKey: Boolean): ByteArray? {
        // Blank means empty or whitespace only; a non-blank ID is trimmed before it is encoded.
        if (vendorId.isBlank()) return null
        val id = vendorId.trim().toByteArray(Charsets.US_ASCII)
        // SHA-256 gives 32 bytes, so copyOf(16) keeps the first half. A 20-character ID gives its
        // first 16 ASCII bytes, and a 5-character ID stays 5 bytes long.
        return if (vendorKey) MessageDigest.getInstance("SHA-256").digest(id).copyOf(16) else id.copyOf(minOf(id.size, 16))
    }

    companion object {
        /**
         * Length of the header in bytes; process copies this many bytes unchanged and decrypts
         * only what follows.
         */
        const val HEADER = 4

        // The vendor's real default key is not in the code; this is the shared placeholder that
        // the stand-in bike (src/test/java/blebike) uses as well.
        private val DEFAULT_KEY = ByteArray(16) { (0x10 + it).toByte() }
    }
}
