/*
 * Unlike Android's keystore, keys live only in pairs for the life of the process, and imports,
 * store and load do nothing.
 */
package blebike

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * Test stand-in for the Android keystore, which Robolectric does not provide: an in-memory
 * "AndroidKeyStore" provider whose RSA generator keeps the pair under the spec's alias.
 */
object FakeAndroidKeyStore {
    val pairs = HashMap<String, KeyPair>()

    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(Prov())
    }

    class Prov : Provider("AndroidKeyStore", "1.0", "in-memory keystore for tests") {
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyPairGenerator.RSA", Gen::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = pairs[alias]?.private
        /**
         * Android's keystore returns the generated key's self-signed certificate chain and
         * creation date; here both are null.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = pairs[alias]?.let { PublicKeyCertificate(it.public) }
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {}
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) {}
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {}
        override fun engineDeleteEntry(alias: String) { pairs.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(pairs.keys)
        override fun engineContainsAlias(alias: String) = pairs.containsKey(alias)
        override fun engineSize() = pairs.size
        override fun engineIsKeyEntry(alias: String) = pairs.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    /** What the app reads from the keystore's certificate: the pair's public key. */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) {}
        override fun verify(key: PublicKey, sigProvider: String?) {}
        override fun toString() = "PublicKeyCertificate"
        override fun getPublicKey(): PublicKey = key
    }

    class Gen : KeyPairGeneratorSpi() {
        private var alias = "default"
        /**
         * The key size is ignored: every pair is RSA 2048.
         */
        override fun initialize(keysize: Int, random: SecureRandom?) {}
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun generateKeyPair(): KeyPair =
            KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }.generateKeyPair()
                .also { pairs[alias] = it }
    }
}
