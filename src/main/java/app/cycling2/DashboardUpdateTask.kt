/*
 * Builds the tile list on the calling thread and hands it to the adapter through a main-looper
 * Handler, because the adapter's views may only be changed there.
 */
package app.cycling2

import android.os.Handler
import android.os.Looper
import app.model.NormalDashboard
import app.model.NormalDashboardType

/**
 * Fills the normal ride's dashboard with its five tiles, in NormalDashboardType order, and redraws
 * it on the main thread (the callers run this on a pooled thread). Kind 0 is the only one used.
 */
class DashboardUpdateTask(val adapter: DashboardAdapter, val kind: Int) : Runnable {
    override fun run() {
        // Each tile takes its type's code as its id, and the whole list is rebuilt on every run.
        val dashboards = ArrayList(NormalDashboardType.entries.map { NormalDashboard(it.code, it) })
        Handler(Looper.getMainLooper()).post {
            adapter.dashboards = dashboards
            adapter.notifyDataSetChanged()
        }
    }
}
