/*
 * Encrypts and decrypts with the RSA key pair stored under one alias in keyStore, which must be
 * assigned before either call; ciphertext travels as uppercase hex.
 */
package app.misc

import app.settings.SecurityKeys
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher

class KeyManager{

    lateinit var keyStore: KeyStore
    /**
     * 使用RSA公钥加密数据，返回十六进制字符串
     */
    fun encryptRsa(data: ByteArray):String{
        val certCert = keyStore.getCertificate("KEYSTORE_BIKONNECT")
        val rsaPublicKey = certCert.publicKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
        val encryptedByteData =  cipher.doFinal(data)
        // Two characters per byte, so byte -1 becomes "FF".
        return encryptedByteData.joinToString(""){ "%02x".format(it).uppercase() }
    }


    /**
     * 使用RSA私钥解密已保存的密钥
     * @return: 解密后的密钥
     */
    fun decryptRsa(): ByteArray {
        var encryptedRsaStr = SecurityKeys.instance.cipherKey
        val rsaPrivateKey =
            keyStore.getKey("KEYSTORE_BIKONNECT", null) as PrivateKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")

        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey)

        // Reverses encryptRsa's format: "FF".toInt(16) is 255, and toByte() gives -1; a trailing
        // odd character is dropped.
        val encryptedBytes = ByteArray(encryptedRsaStr.length / 2) {
            encryptedRsaStr.substring(2*it, 2*it+2).toInt(16).toByte()
        }

        val decryptedByteData =  cipher.doFinal(encryptedBytes)

        return decryptedByteData
    }

}
