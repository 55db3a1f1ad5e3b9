/*
 * Updates ride-screen views, with kind choosing the work. Kind 0 sets the header background and
 * kind 1 sets the first icon's drawable. Any other kind posts kinds 0 and 1 to those views'
 * message queues, then starts a DashboardUpdateTask on a new cached thread pool.
 */
package app.cycling2

import androidx.core.content.ContextCompat
import com.litzmo.smartz.R
import java.util.concurrent.Executors
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

class RideViewRunnable(val activity: NormalRideActivity, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = activity
                val binding = activity.binding
                binding.headerLayout.setBackground(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ride_dashboard_bd
                    )
                )
            }
            1 -> {
                val activity = activity
                val binding = activity.binding
                binding.iconFirst.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.drag_dot
                    )
                )
            }
            else -> {
                val activity = activity
                val binding = activity.binding
                // Posting to each view runs the drawable changes on the UI thread after work
                // already queued for that view.
                binding.headerLayout.post(RideViewRunnable(activity, 0))
                activity.binding.iconFirst.post(RideViewRunnable(activity, 1))
                // A new pool is created on every run of this branch, and the task runs off the
                // calling thread.
                val threadPool = Executors.newCachedThreadPool()
                threadPool.execute(DashboardUpdateTask(activity.rideAdapter, 0))
            }
        }
    }
}
