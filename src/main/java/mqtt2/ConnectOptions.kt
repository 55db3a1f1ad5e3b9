/*
 * Holds the settings for one MQTT connection and can build a TLS socket factory from a PKCS12
 * client certificate. The no-argument constructor supplies defaults. Several setters and delegated
 * properties write the same host, clientId and cleanSession fields. A certificate must be loaded,
 * through loadCertificate or certificateStream, before build() is called, because build() needs a
 * non-null socketFactory.
 */
package mqtt2

import java.io.InputStream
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
     * Defaults are qos 1, connection timeout 60, clean session on, keep-alive 30 and retry count
     * 3; host, clientId and topics start empty and socketFactory starts null.
     */
    constructor() : this("", "", null, listOf(), 1, 60, true, 30, 3)

    /**
     * Returns a new copy, and throws NullPointerException while socketFactory is still null.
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

    /**
     * The JvmName keeps this JVM name apart from the setter that the var host already generates;
     * setClientId below does the same for clientId.
     */
    @JvmName("setHostValue")
    fun setHost(host: String) = host(host)

    @JvmName("setClientIdValue")
    fun setClientId(clientId: String) = clientId(clientId)

    /** The broker URI ("ssl://host:port"), the same value as host. */
    var serverUri: String
        get() = host
        set(value) = host(value)
    /**
     * Both properties read and write cleanSession, and the JvmName avoids a JVM name clash with
     * the setter generated for cleanSession.
     */
    @set:JvmName("assignCleanSession")
    var isCleanSession by this::cleanSession
    var setCleanSession by this::cleanSession

    /** Loads the PKCS12 client certificate in caCrtP12 into socketFactory. */
    fun loadCertificate(caCrtP12: InputStream) = loadCertificate(this, caCrtP12)

    /** Write-only: a PKCS12 stream set here is loaded at once as the client certificate. */
    var certificateStream: InputStream?
        get() = null
        set(value) = loadCertificate(this, value!!)
    var certificate by this::certificateStream

    companion object {
        @Suppress("unused")
        fun loadCertificate(options: ConnectOptions, caCrtP12: InputStream) {
            val keyStore = KeyStore.getInstance("PKCS12")
            keyStore.load(caCrtP12, "".toCharArray())
            val keyManagerFactory = KeyManagerFactory.getInstance("X509")
            keyManagerFactory.init(keyStore, "".toCharArray())
            val trustManagerFactory = TrustManagerFactory.getInstance("X509")
            trustManagerFactory.init(keyStore)
            val context: SSLContext = SSLContext.getInstance("TLSv1.2")
            // Passing null for the random source lets the provider pick its default.
            context.init(
                    keyManagerFactory.keyManagers,
                    trustManagerFactory.trustManagers,
                    null
            )
            // Replaces any factory set earlier on the given options.
            options.socketFactory = context.socketFactory
        }
    }
}
