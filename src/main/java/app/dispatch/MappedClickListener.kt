/*
 * Wraps a view's existing click listener so that each click is forwarded to it and then logged for
 * an event mapping. The views are held weakly, the original listener is read once, and every step
 * of onClick runs under CrashReportGuard.
 */
package app.dispatch

import android.view.View
import app.crashreport.CrashReportGuard
import app.mapping.ClickHelper
import app.mapping.EventMapping
import java.lang.ref.WeakReference

class MappedClickListener(
    val mapping: EventMapping,
    rootView: View,
    hostView: View
) : View.OnClickListener {

    /**
     * Because the listener is read only once, a listener set on the host later isn't forwarded; if
     * it is null, clicks are only logged.
     */
    val originalListener: View.OnClickListener? = ClickHelper.getClickListener(hostView)
    /**
     * Once either view is collected, clicks are still forwarded but no longer logged.
     */
    val hostViewRef: WeakReference<View> = WeakReference(hostView)
    val rootViewRef: WeakReference<View> = WeakReference(rootView)
    val active: Boolean = true

    // Forwards the click to the original listener, then logs it for the mapping.
    // Each guarded level reports a failure of the level inside it.
    override fun onClick(view: View) {
        // If the guard reports this listener as shielded, the click is neither forwarded nor
        // logged.
        if ((CrashReportGuard.isShielded(this))) return
        try {
            if ((CrashReportGuard.isShielded(this))) return
            try {
                if ((CrashReportGuard.isShielded(this))) return
                try {
                    originalListener?.onClick(view)
                    val view1 = rootViewRef.get()
                    val view2 = hostViewRef.get()
                    if (view1 != null && view2 != null) {
                        ClickEventLogger.logClick(mapping, view1, view2)
                    }
                } catch (t: Throwable) {
                    CrashReportGuard.reportCrash(t, this)
                }
            } catch (t: Throwable) {
                CrashReportGuard.reportCrash(t, this)
            }
        } catch (t: Throwable) {
            CrashReportGuard.reportCrash(t, this)
        }
    }
}
