package app.crashreport

import app.core.CrashAnalyzer
import app.core.CrashReport
import app.instrument.ReportKind
import app.sdk.FeatureFlags
import java.util.Collections
import java.util.WeakHashMap

object CrashReportGuard {
    /**
     * Keys are weak, so an object stays shielded only while something else still references it.
     */
    val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    var enabled = false

    fun reportCrash(throwable: Throwable?, obj: Any) {
        if (!enabled) {
            return
        }
        // The object is recorded whether or not auto logging is enabled.
        shieldedObjects.add(obj)
        if (FeatureFlags.isAutoLogEnabled()) {
            CrashAnalyzer.analyze(throwable)
            CrashReport.build(throwable, ReportKind.CrashShield).save()
        }
    }

    fun isShielded(`object`: Any): Boolean {
        return shieldedObjects.contains(`object`)
    }
}
