package app.bike.viewmodel

import android.view.View
import app.scan.BleScanner
import app.scan.ScanTask
import app.target.IntTarget
import com.google.android.material.sidesheet.SideSheetBehavior
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment

/**
 * The kind picks the action, and target is cast to the type that kind needs.
 */
class BikesUpdateRunnable(val value: Int, val kind: Int, val target: Any) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val binding = (target as BikesFragment).binding
                // 61..100 gives icon 3, 40..60 icon 2, 1..39 icon 1. Zero, negatives and values
                // above 100 give the no-battery icon. Example: 50 gives icon 2.
                binding.bannerView.setImageResource(
                    when (value) {
                        in 61..100 -> R.drawable.icon_battery_3
                        in 40..60 -> R.drawable.icon_battery_2
                        in 1..39 -> R.drawable.icon_battery_1
                        else -> R.drawable.icon_battery_no
                    }
                )
            }

            1 -> {
                (target as IntTarget).update(value)
            }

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
                val outer = (target as ScanTask).request
                // Retry the scan once by restarting it; otherwise report the code to the listener.
                if (outer.options.retryPending && outer.options.mode != 1) {
                    // The flag is cleared before restarting, so a second failure goes to onError
                    // instead of retrying again. Mode 1 never retries.
                    outer.options.retryPending = false
                    val scanner = BleScanner.getInstance()
                    // Separate try blocks let startScan run even if stopScan throws. Exceptions
                    // from either call are dropped and never reach the listener.
                    try {
                        scanner.stopScan(outer.listener)
                    } catch (_: Exception) {}
                    try {
                        scanner.startScan(outer.owner, outer.options, outer.listener, outer.handler)
                    } catch (_: Exception) {}
                } else {
                    outer.listener.onError(value)
                }
            }
        }
    }
}
