/*
 * Records each object passed to reportCrash in a weak-keyed set. When auto logging of app events
 * is on, it also passes the throwable to the Facebook SDK exception analyzer and saves it as
 * CrashShield instrument data.
 */
package app.crashreport

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashReportGuard {
    /**
     * WeakHashMap backing lets an entry drop once nothing else references the object. Membership
     * uses the object's equals and hashCode.
     */
    val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    var enabled = false

    fun reportCrash(throwable: Throwable?, obj: Any) {
        // Until enabled is set to true, nothing is recorded, so isShielded stays false for every
        // object.
        if (!enabled) {
            return
        }
        shieldedObjects.add(obj)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(throwable)
            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()
        }
    }

    fun isShielded(`object`: Any): Boolean {
        return shieldedObjects.contains(`object`)
    }
}
