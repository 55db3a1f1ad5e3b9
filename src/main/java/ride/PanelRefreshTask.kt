/*
 * Runs on a background thread, then posts the new list to the main looper, where the adapter's
 * list is replaced and redrawn.
 */
package ride

import android.os.Handler
import android.os.Looper

/**
 * Reads the e-bike dashboard's slots from Room (so it runs on a pooled thread) and hands them to
 * the adapter on the main thread: the first six rows, the slots the tile settings edit (the
 * seventh row holds the metric left over). Kind 0 is the only one used.
 */
class PanelRefreshTask(val adapter: RidePanelAdapter, val kind: Int) : Runnable {
    override fun run() {
        // Fewer than six stored rows give fewer tiles.
        val dashboards = adapter.activity.viewModel.dashboardRepository.getDashboards().take(6)
        Handler(Looper.getMainLooper()).post {
            // Swapped and notified in one main-thread step.
            adapter.dashboards = dashboards
            adapter.notifyDataSetChanged()
        }
    }
}
