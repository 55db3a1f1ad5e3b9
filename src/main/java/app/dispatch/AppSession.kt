/*
 * Holds process-wide session state in a singleton: a lazily created random session id, sensor and
 * listener references, and flags shared between threads. currentSessionId returns null while the
 * crash guard shields this class, and it reports any thrown error rather than propagating it.
 */
package app.dispatch

import android.hardware.SensorManager
import app.crashreport.CrashReportGuard
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object AppSession {

    val helper = AccelerometerListener()

    var listener: ViewTreeReporter? = null

    @Volatile
    var active = false

    var sessionId: String? = null

    var sensorManager: SensorManager? = null

    val firstRun = AtomicBoolean(true)

    val running = AtomicBoolean(false)

    /**
     * Returns the session id, creating a random one on first use.
     */
    @JvmStatic
    fun currentSessionId(): String? {
        if (CrashReportGuard.isShielded(AppSession::class.java)) {
            return null
        }
        try {
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString()
            }
            return sessionId
        } catch (t: Throwable) {
            CrashReportGuard.reportCrash(t, AppSession::class.java)
            return null
        }
    }
}
