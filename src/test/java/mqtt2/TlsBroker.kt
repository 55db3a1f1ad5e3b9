/*
 * Generates two EC key pairs with the JDK's keytool in a temporary folder, makes each trust the
 * other's certificate and starts Moquette on the TLS port only, demanding a client certificate.
 * The port is chosen when the object is built, but nothing listens until start, which must run
 * before clientP12 is read; stop shuts the server and deletes the folder with all the key files.
 */
package mqtt2

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.security.KeyStore
import java.util.Properties

/**
 * A real MQTT broker (Moquette) on loopback with TLS and client certificates, for the tests. Keys
 * are made at start with the JDK's keytool: the broker's (for 127.0.0.1) and one client key.
 * clientP12 holds the client key and the broker's certificate under an empty password, the form
 * the app downloads from the backend and loads in ConnectOptions.loadCertificate.
 */
class TlsBroker {
    val dir: File = Files.createTempDirectory("mqtt-tls").toFile()
    val clientP12 = File(dir, "client-app.p12")
    /**
     * Port 0 lets the system pick a free port; the socket is closed at once so Moquette can bind
     * it later.
     */
    val port = ServerSocket(0).use { it.localPort }
    val uri = "ssl://127.0.0.1:$port"
    private val server = Server()

    fun start(): TlsBroker {
        val serverP12 = File(dir, "broker.p12")
        val keysP12 = File(dir, "client.p12")
        keytool(serverP12, "broker", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost")
        keytool(keysP12, "app", "CN=app")
        val broker = load(serverP12, PASSWORD)
        val keys = load(keysP12, PASSWORD)
        // The broker trusts the client's certificate; the client trusts the broker's.
        broker.setCertificateEntry("app", keys.getCertificate("app"))
        // broker.p12 is rewritten with the trusted client certificate, since it is the file given
        // to Moquette below.
        serverP12.outputStream().use { broker.store(it, PASSWORD.toCharArray()) }
        val app = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        app.setKeyEntry("app", keys.getKey("app", PASSWORD.toCharArray()), CharArray(0), keys.getCertificateChain("app"))
        app.setCertificateEntry("broker", broker.getCertificate("broker"))
        clientP12.outputStream().use { app.store(it, CharArray(0)) }

        server.startServer(MemoryConfig(Properties().apply {
            setProperty("host", "127.0.0.1")
            // disabled turns off the plain TCP listener, leaving only ssl_port.
            setProperty("port", "disabled")
            setProperty("ssl_port", port.toString())
            setProperty("jks_path", serverP12.absolutePath)
            setProperty("key_store_type", "pkcs12")
            setProperty("key_store_password", PASSWORD)
            setProperty("key_manager_password", PASSWORD)
            // Without a client certificate the broker trusts, the TLS handshake is refused.
            setProperty("need_client_auth", "true")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false")
        }))
        return this
    }

    fun stop() {
        server.stopServer()
        dir.deleteRecursively()
    }

    private fun load(file: File, password: String) =
        KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password.toCharArray()) } }

    private fun keytool(store: File, alias: String, dname: String, vararg extra: String) {
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val p = ProcessBuilder(keytool, "-genkeypair", "-keystore", store.path, "-storetype", "PKCS12",
            "-storepass", PASSWORD, "-alias", alias, "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", dname, "-validity", "2", *extra).redirectErrorStream(true).start()
        // The output is read to the end before waitFor, so a full pipe cannot block keytool, and
        // it goes into the failure message.
        val out = p.inputStream.bufferedReader().readText()
        check(p.waitFor() == 0) { "keytool failed: $out" }
    }

    companion object {
        const val PASSWORD = "changeit"
    }
}
