/*
 * Handles presses on the ride screen's dialogs, choosing behaviour from the action code given at
 * construction. Action 0 reads the latest ride-state event and either launches RideStopUploader on
 * the IO dispatcher or shows a failure dialog whose button is action 2. Actions 1 and 2 stop the
 * ride, 3 finishes the activity, and any other code unbinds the service, sets the home pager to 2
 * and finishes.
 */
package ride.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.misc.DialogFactory
import app.misc.OrientationEvent
import app.location2.ViewData as RideData
import app.settings.RideStatusSettings
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity

class RideDialogClickListener(
    val `activity`: RideActivity,
    val `action`: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
      when (action) {
        0 -> {
          // The !! throws if the cycling service is not bound when the upload is confirmed.
          val `cyclingService` = activity.viewModel.cyclingService!!
          val `event` = `cyclingService`.getRideStateLive().value as OrientationEvent<*>?
          if (`event` != null) {
            val `data` = `event`.content as RideData?
            // Upload only when the recorded ride reaches the minimum values
            if (`data` != null && (`data`.totalDistance.toFloat() >= 200.0f || `data`.totalSeconds.toInt() >= 120)) {
              val `viewModel` = activity.viewModel
              `viewModel`.viewModelScope.launch(Dispatchers.IO) { RideStopUploader(`viewModel`).run() }
              // Returning here is what keeps the failure dialog from showing after an upload
              // starts.
              return
            }
          }
          // Also reached when there is no event yet or its content is null.
          DialogFactory.createDialog(activity.getString(R.string.dialog_failure_title),
              activity.getString(R.string.upload_activity_not_sufficient), activity.getString(R.string.dialog_ok),
              RideDialogClickListener(activity,2)).show(activity.supportFragmentManager, "ERROR")
        }
        1 -> {
          activity.viewModel.stopRide(true)
        }
        2 -> {
          activity.viewModel.stopRide(true)
        }
        3 -> {
          activity.finish()
        }
        else -> {
          // Reached from RideEventHandler's failed ride-mode dialog, which uses action 4.
          activity.unbindCyclingService()
          RideStatusSettings.instance.setHomePager(2)
          activity.finish()
        }
      }
    }
}
