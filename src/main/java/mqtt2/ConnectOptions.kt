package mqtt2

import java.io.FileInputStream
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

data class ConnectOptions(
        var host: String,
        var clientId: String,
        var socketFactory: SSLSocketFactory?,
        var subscribeTopics: List<String>,
        val qos: Int, // 0~2
        val connectionTimeout: Int,
        var cleanSession: Boolean,
        val keepAlive: Long,
        val retryCount: Int
) {
    /**
     * Defaults: qos 1, timeout 60, clean session, keepAlive 30, 3 retries; socketFactory stays
     * null until a certificate is loaded.
     */
    constructor() : this("", "", null, listOf(), 1, 60, true, 30, 3)

    /**
     * Throws NullPointerException if socketFactory was never set, so loadCertificate must run
     * first.
     */
    fun build(): ConnectOptions =
            ConnectOptions(host, clientId, socketFactory!!, subscribeTopics, qos, connectionTimeout,
                    cleanSession, keepAlive, retryCount)

    fun clientId(clientId: String) {
        this.clientId = clientId
    }

    fun host(host: String) {
        this.host = host
    }

    companion object {
        @Suppress("unused")
        fun loadCertificate(options: ConnectOptions, caCrtP12: FileInputStream) {
            val keyStore = KeyStore.getInstance("PKCS12")
            keyStore.load(caCrtP12, "".toCharArray())
            val keyManagerFactory = KeyManagerFactory.getInstance("X509")
            keyManagerFactory.init(keyStore, "".toCharArray())
            val trustManagerFactory = TrustManagerFactory.getInstance("X509")
            // The same PKCS12 store supplies both the client key and the trusted certificates.
            trustManagerFactory.init(keyStore)
            val context: SSLContext = SSLContext.getInstance("TLSv1.2")
            // A null SecureRandom lets the provider pick its default source.
            context.init(
                    keyManagerFactory.keyManagers,
                    trustManagerFactory.trustManagers,
                    null
            )
            // Changes the passed options in place rather than returning new ones.
            options.socketFactory = context.socketFactory
        }
    }
}
