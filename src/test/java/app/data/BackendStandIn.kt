/*
 * Each test that makes one of these gets a backend process of its own and closes it in teardown,
 * which also clears the base-URL property. lastCode reads the code the backend recorded for an
 * address. signUp uses that code to register through the app's Koin-held use case and then keeps
 * the sign-in. fitFile asks the same Python module to write a FIT track file.
 */
package app.data

import app.repository.AuthenticationRepository
import app.repository.RegisterUseCase
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import org.koin.core.context.GlobalContext
import tw.com.prinevia.bikonnect2.data.Authentication

/**
 * Runs stubs/backend/backend.py on a free loopback port for one test and points the app's
 * base-URL setting at it.
 */
class BackendStandIn(vararg options: String) : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port. The socket closes at once, so the script can bind
     * the port.
     */
    val port: Int = ServerSocket(0).use { it.localPort }
    val url = "http://127.0.0.1:$port"
    /**
     * A page size of 2 makes a third item spill onto a second page. Extra options, such as the
     * MQTT certificate, are appended at the end.
     */
    private val process: Process = ProcessBuilder("python3", "stubs/backend/backend.py", "--port", "$port", "--page-size", "2", *options)
        .redirectErrorStream(true).redirectOutput(File("target/backend-$port.log")).start()

    init {
        val deadline = System.currentTimeMillis() + 10_000
        // A successful connect is the only sign that the script is ready; each failed try waits 50
        // ms.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            // Fails early if the script has exited or 10 seconds have passed.
            check(process.isAlive && System.currentTimeMillis() < deadline) { "backend.py did not start" }
            Thread.sleep(50)
        }
        // Set only after the server accepts connections, so no client built from this URL targets
        // a port with nothing behind it.
        System.setProperty(app.di2.ApiClients.BASE_URL_PROPERTY, url)
    }

    /** The code the stand-in "mailed" to [email] (its /stub/outbox hook). */
    fun lastCode(email: String): String {
        val conn = URL("$url/stub/outbox?email=$email").openConnection() as HttpURLConnection
        val body = conn.inputStream.bufferedReader().readText()
        // Takes the last six-digit code in the outbox, which is the newest when several were sent.
        // With no match, last() throws.
        return Regex("\"code\": ?\"(\\d{6})\"").findAll(body).last().groupValues[1]
    }

    /**
     * Signs [email] up through the app's own RegisterUseCase (with the code this stand-in mailed) and
     * keeps the sign-in as the code page does, so the app starts signed in.
     */
    suspend fun signUp(email: String = "rider@example.com"): Authentication {
        // Needs Koin already started, for example by the application.
        val koin = GlobalContext.get()
        // The email request comes first, so the outbox holds the code that register then reads.
        koin.get<RegisterUseCase>().registerService.requestRegisterEmail(mapOf("email" to email, "brand" to "0F"))
        val auth = koin.get<RegisterUseCase>().register("Rider", email, "Secret1234", "Android", lastCode(email), null)
        koin.get<AuthenticationRepository>().saveAuthentication(auth)
        return auth
    }

    /** A FIT activity of [points] one-second samples, written by the stand-in's own FIT writer. */
    fun fitFile(dir: File, name: String, start: Long, points: Int): File {
        val file = File(dir, name)
        // Timestamps step 5 apart from start, latitude rises 0.0002 per point and longitude stays
        // at 121.56. With 20 points, the last one is at start + 95.
        val track = (0 until points).joinToString(",") { "[${start + it * 5}, ${25.03 + it * 0.0002}, 121.56]" }
        val script = "import sys; sys.path.insert(0, 'stubs/backend'); import backend; " +
            "open(sys.argv[1], 'wb').write(backend.write_fit([[$track]]))"
        // The script imports the backend module from its folder and writes the result of write_fit
        // to the path. A non-zero exit fails the check.
        check(ProcessBuilder("python3", "-c", script, file.path).inheritIO().start().waitFor() == 0)
        return file
    }

    override fun close() {
        // The property is cleared first. waitFor keeps the process, and with it the port, from
        // lingering into the next test.
        System.clearProperty(app.di2.ApiClients.BASE_URL_PROPERTY)
        process.destroy()
        process.waitFor()
    }
}
