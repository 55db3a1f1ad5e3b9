// Branches of BikesUpdateRunnable that copy library internals (a renamed int target, Material's
// SideSheetBehavior settle runnable, the Nordic scanner's retry) under renamed or minified names
// with no public API; moved out of app/bike/viewmodel/BikesUpdateRunnable.kt and left out of the
// build. Not compiled.
package app.bike.viewmodel

import android.view.View
import app.scan.BleScanner
import app.scan.ScanTask
import app.target.IntTarget
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Runs one deferred action chosen by kind. value is the argument, and target is cast to the type
 * that kind expects, so a target of the wrong type throws ClassCastException.
 */
class BikesUpdateRunnableLibraryBranches(val value: Int, val kind: Int, val target: Any) :
    Runnable {

    override fun run() {
        // Any kind other than 1 or 2 is treated as a scan failure, so target must then be a
        // ScanTask.
        when (kind) {
            // Kind 1 passes value straight to the IntTarget's update.
            1 -> {
                (target as IntTarget).update(value)
            }

            // Kind 2 needs target to be a SideSheetBehavior over a View.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val behavior = target as SideSheetBehavior<View>
                val view = behavior.m0.get()
                // Nothing is applied when get() returns null.
                if (view != null) {
                    behavior.z(view, value, false)
                }
            }

            else -> {
                // Here value is the scan error code. It is either dropped in favour of a restart
                // or passed on to onError.
                val outer = (target as ScanTask).request
                // Retry the scan once by restarting it; otherwise report the code to the listener.
                if (outer.options.retryPending && outer.options.mode != 1) {
                    // The flag is cleared before restarting, so a second failure goes to onError
                    // instead of retrying again. Mode 1 never retries.
                    outer.options.retryPending = false
                    // The restart goes through the shared scanner and uses the same owner,
                    // options, listener and handler as the scan that failed.
                    val scanner = BleScanner.getInstance()
                    // Separate try blocks let startScan run even if stopScan throws. Exceptions
                    // from either call are dropped and never reach the listener.
                    try {
                        scanner.stopScan(outer.listener)
                    } catch (_: Exception) {}
                    try {
                        // The options object is reused, so the restarted scan runs with
                        // retryPending already false.
                        scanner.startScan(outer.owner, outer.options, outer.listener, outer.handler)
                    } catch (_: Exception) {}
                } else {
                    // onError is reached when no retry is pending, or when mode is 1, and it
                    // receives value as the code.
                    outer.listener.onError(value)
                }
            }
        }
    }
}
