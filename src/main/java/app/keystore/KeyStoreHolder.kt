/*
 * Wraps a keystore in an RSA/ECB/PKCS1 cipher under ALIAS. A loaded keystore must be assigned
 * first: while keyStore is null, both methods return null.
 */
package app.keystore

import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher

/**
 * Holds the Android keystore with the app's RSA key pair (alias "Bikonnect"), which keeps the BLE
 * session key encrypted at rest.
 */
class KeyStoreHolder {
    var keyStore: KeyStore? = null

    /** Encrypts with the public key of the "Bikonnect" pair. */
    fun encrypt(plain: ByteArray): ByteArray? {
        // Encryption needs only the certificate's public key. A missing entry yields null, but
        // cipher errors propagate here, unlike in decrypt.
        val cert = keyStore?.getCertificate(ALIAS) ?: return null
        return Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.ENCRYPT_MODE, cert.publicKey)
            doFinal(plain)
        }
    }

    /** Decrypts with the private key of the "Bikonnect" pair; null when the key or the data is unusable. */
    fun decrypt(encrypted: ByteArray): ByteArray? = try {
        // A missing entry gives null. A key of another type fails the cast, and bad data fails
        // doFinal; both are caught below.
        val key = keyStore?.getKey(ALIAS, null) as PrivateKey?
        key?.let {
            Cipher.getInstance(TRANSFORMATION).run {
                init(Cipher.DECRYPT_MODE, it)
                doFinal(encrypted)
            }
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        const val ALIAS = "Bikonnect"
        const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    }
}
