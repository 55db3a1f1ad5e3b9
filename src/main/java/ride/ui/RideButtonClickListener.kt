/*
 * Handles taps on RideActivity controls, picking behaviour from the action code fixed at
 * construction. Codes 1 and 2 start or pause the ride through the cycling service and flip the
 * binding's empty-state flag. Code 3 opens an upload question whose answers are wired to
 * RideDialogClickListener, and any code above 4 opens DisplaySettingActivity for a result.
 */
package ride.ui

import android.content.Intent
import android.view.View
import com.litzmo.smartz.R
import app.misc.DialogFactory
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingActivity
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity

class RideButtonClickListener(
    val `activity`: RideActivity,
    val `action`: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
      when (action) {
        0 -> {
          val `displayController` = activity.viewModel.displayController
          val `current` = `displayController`.current
          if (`current` != null) {
            // Selecting the already-current item lets the controller re-apply it; with no current
            // item the tap does nothing.
            `displayController`.select(`current`)
          }
        }
        1 -> {
          // With no bound service the ?. skips the call, but the empty-state flag is still set.
          activity.viewModel.cyclingService?.startRide()
          activity.binding.setShowEmptyState(true)
        }
        2 -> {
          activity.viewModel.cyclingService?.pauseRide()
          activity.binding.setShowEmptyState(false)
        }
        3 -> {
          // The Yes button maps to dialog action 0, the upload check, and No maps to action 1,
          // which stops the ride.
          DialogFactory.createDialog(activity.getString(R.string.notice),
              activity.getString(R.string.upload_activity_content), activity.getString(R.string.yes),
              RideDialogClickListener(activity,0), activity.getString(R.string.no),
              RideDialogClickListener(activity,1)).show(activity.supportFragmentManager, "REQUEST")
        }
        4 -> {
          activity.onBackPressed()
        }
        else -> {
          val `onStart`: Intent = Intent(activity,DisplaySettingActivity::class.java)
          activity.startActivityForResult(`onStart`,1000)
        }
      }
    }
}
