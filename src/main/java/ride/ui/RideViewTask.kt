/*
 * Runs one RideActivity view step chosen by action code. Code 0 posts codes 1 and 2 to icon views
 * so they run on the UI thread, then starts RideInfoTask on a new cached thread pool; 1 sets the
 * empty layout's background and others set iconTwo's drag-dot image.
 */
package ride.ui

import androidx.core.content.ContextCompat
import com.litzmo.smartz.R
import java.util.concurrent.Executors
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity

class RideViewTask(
    val `activity`: RideActivity,
    val `action`: Int
) : Runnable {
    override fun run() {
      when (action) {
        0 -> {
          activity.binding.iconOne.post(RideViewTask(activity,1))
          activity.binding.iconTwo.post(RideViewTask(activity,2))
          val `adapter`: RideInfoAdapter = activity.adapter
          Executors.newCachedThreadPool().execute(RideInfoTask(adapter,0))
        }
        1 -> {
          activity.binding.emptyLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.ride_dashboard_bd))
        }
        else -> activity.binding.iconTwo.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.drag_dot))
      }
    }
}
