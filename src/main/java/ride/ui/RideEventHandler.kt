/*
 * Reacts to values emitted by the ride service and screen, with the action code deciding how the
 * untyped value is cast and applied to RideActivity. Code 0 chains to code 7 once the service
 * reports ready, and that branch starts the foreground notification, loads ride info and begins
 * observing the service. Other codes post ride data and boolean results to the main looper, toggle
 * empty-state and loading flags, and rotate the whole layout when screen orientation changes.
 */
package ride.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import app.action.BooleanActionRunnable
import app.core.ScreenModeUtils
import app.dispatch2.SwitchRunnable
import app.misc.ContextResources
import app.misc.DialogFactory
import app.misc.EventObserver
import app.misc.ScreenOrientation
import app.location2.ViewData as RideData
import app.location2.RideState
import app.ui.ScreenMode
import com.litzmo.smartz.R
import java.util.concurrent.Executors
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity

class RideEventHandler(
    val `activity`: RideActivity,
    val `action`: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
      when (action) {
        // Observing readyEvent with action 7 routes the ready signal to the final else branch
        // below.
        0 -> if (value as Boolean) {
          val `service` = activity.viewModel.cyclingService!!
          `service`.readyEvent.observe(activity, EventObserver(RideEventHandler(activity,7)))
        }
        1 -> {
          val `data` = value as RideData
          // Handler(Looper.getMainLooper()) runs SwitchRunnable on the UI thread even when the
          // value arrives from another thread.
          Handler(Looper.getMainLooper()).post(SwitchRunnable(16, activity, `data`))
        }
        2 -> {
          val `booleanValue` = value as Boolean
          Handler(Looper.getMainLooper()).post(BooleanActionRunnable(`booleanValue`, activity, 2))
        }
        3 -> {
          val `state` = value as RideState
          // Matching on ordinal depends on RideState's declaration order: ordinal 0 hides the
          // empty state, ordinal 2 shows it, and every other state leaves the flag unchanged.
          when (`state`.ordinal) {
            0 -> activity.binding.setShowEmptyState(false)
            2 -> activity.binding.setShowEmptyState(true)
            else -> {
            }
          }
        }
        // Only a false result acts: the ride stops without the flag set, and the dialog's action 4
        // unbinds the service and leaves the screen.
        4 -> if (!(value as Boolean)) {
          activity.viewModel.stopRide(false)
          DialogFactory.createDialog(activity.getString(R.string.notice), "set ride mode fail!!",
              activity.getString(R.string.confirm), RideDialogClickListener(activity,4)).show(activity.supportFragmentManager, "REQUEST")
        }
        5 -> {
          // The cast only checks the type; the value itself is ignored and loading is always
          // hidden.
          value as Boolean
          activity.binding.setShowLoading(false)
        }
        6 -> {
          val `orientation` = value as ScreenOrientation
          activity.viewModel.displayController.rotation = `orientation`.angle
          val `adapter`: RideInfoAdapter = activity.adapter
          `adapter`.rotation = `orientation`.angle
          // Rebinding every item lets the adapter redraw its cells at the new rotation.
          `adapter`.notifyItemRangeChanged(0, `adapter`.itemCount)
          activity.binding.rotatingIcon.animate().rotation(`orientation`.angle).setDuration(200L).start()
          activity.binding.rotatingButton.animate().rotation(`orientation`.angle).setDuration(200L).start()
          // Counter-rotating views turn the other way to stay upright, so an angle of 90 gives
          // 270.
          activity.binding.counterRotatingIcon.animate().rotation(360.0f - `orientation`.angle).setDuration(200L).start()
          activity.binding.portraitIcon.animate().rotation(`orientation`.angle).setDuration(200L).start()
          activity.binding.rotatingLabel.animate().rotation(`orientation`.angle).setDuration(200L).start()
          activity.binding.counterRotatingLabel.animate().rotation(360.0f - `orientation`.angle).setDuration(200L).start()
          if (`orientation` == ScreenOrientation.PORTRAIT) {
            activity.binding.orientationIcon.animate().rotation(ScreenOrientation.PORTRAIT.angle).setDuration(200L).start()
            activity.binding.portraitIcon.setVisibility(View.VISIBLE)
          } else {
            activity.binding.orientationIcon.animate().rotation(ScreenOrientation.RIGHT_LANDSCAPE.angle).setDuration(200L).start()
            activity.binding.portraitIcon.setVisibility(View.INVISIBLE)
          }
          // Only right landscape flips the icon by 180 degrees; portrait and any other orientation
          // reset it to 0.
          if (`orientation` == ScreenOrientation.RIGHT_LANDSCAPE) {
            activity.binding.flipIcon.animate().rotation(180.0f).setDuration(200L).start()
          } else {
            activity.binding.flipIcon.animate().rotation(0.0f).setDuration(200L).start()
          }
          // Landscape goes immersive with no padding, since the status bar is hidden there.
          if (`orientation` != ScreenOrientation.PORTRAIT) {
            ScreenModeUtils.setMode(activity, ScreenMode.IMMERSIVE)
            activity.binding.container.setPadding(0, 0, 0, 0)
          } else {
            ScreenModeUtils.setMode(activity, ScreenMode.NORMAL)
            // Keep the content below the status bar in portrait mode
            val `context` = ContextResources.mInstance.context
            // The status bar height is looked up by name from the platform's own dimen resources
            // at runtime.
            val `identifier` = `context`.getResources().getIdentifier("status_bar_height", "dimen", "android")
            val `dimensionPixelSize` = `context`.getResources().getDimensionPixelSize(`identifier`)
            activity.binding.container.setPadding(0, `dimensionPixelSize`, 0, 0)
          }
        }
        else -> if (value as Boolean) {
          // Each ready signal creates a new cached thread pool for the ride-info load.
          activity.viewModel.cyclingService?.startForegroundNotification()
          val `adapter`: RideInfoAdapter = activity.adapter
          Executors.newCachedThreadPool().execute(RideInfoTask(`adapter`,0))
          activity.observeCyclingService()
        }
      }
    }
}
