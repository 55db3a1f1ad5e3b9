/*
 * Reacts to values observed by NormalRideActivity, with kind choosing the reaction. p1 is cast to
 * the type each branch expects (Boolean, ViewData, RideState or ScreenOrientation), so a value of
 * the wrong type throws ClassCastException. Kind 0 chains into kind 1 by observing the service's
 * paused events. Kind 1 starts the notification and the dashboard updates, and other kinds post
 * work to the main thread, update the active flag, handle a failed ride mode, clear pending, or
 * turn views for the orientation.
 */
package app.cycling2

import android.os.Handler
import android.os.Looper
import app.binding.DashboardBinding2
import app.core.ScreenModeUtils
import app.dispatch2.SwitchRunnable
import app.location2.RideState
import app.location2.ViewData
import app.misc.ContextResources
import app.misc.DialogFactory
import app.misc.EventObserver
import app.misc.ScreenOrientation
import app.tasks.BooleanActionRunnable
import app.ui.ScreenMode
import com.litzmo.smartz.R
import java.util.concurrent.Executors
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity

/**
 * kind is fixed when the callback is built. Values 0 through 6 have their own branches, and every
 * other value falls to the Boolean else branch.
 */
class RideActivityCallback(val activity: NormalRideActivity, val kind: Int) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val activity = activity
                val it = p1 as Boolean
                if (it) {
                    // cyclingService must be non-null whenever true arrives here. Events are
                    // wrapped in EventObserver and sent to a new kind-1 callback.
                    activity.viewModel.cyclingService!!.pausedLive
                        .observe(activity, EventObserver(RideActivityCallback(activity, 1)))
                }
            }
            1 -> {
                val it = p1 as Boolean
                val activity = activity
                if (it) {
                    activity.viewModel.cyclingService?.startForegroundNotification()

                    // Each true value creates a new cached thread pool and starts a
                    // DashboardUpdateTask for the adapter.
                    val threadPool = Executors.newCachedThreadPool()
                    threadPool.execute(DashboardUpdateTask(activity.rideAdapter, 0))
                    activity.observeServiceData()
                }
            }
            2 -> {
                val activity = activity
                val it = p1 as ViewData
                // Posting to the main looper runs SwitchRunnable on the main thread, whichever
                // thread delivered the ViewData.
                Handler(Looper.getMainLooper()).post(
                    SwitchRunnable(
                        19,
                        activity,
                        it
                    )
                )
            }
            3 -> {
                val it = p1 as RideState
                val activity = activity
                // States other than START and PAUSE leave the active flag unchanged. As with the
                // buttons (RideButtonClickListener), active shows the start button: a paused ride.
                when (it) {
                    // START clears active and PAUSE sets it, matching RideButtonClickListener
                    // kinds 2 and 1.
                    RideState.START -> activity.binding.setActive(false)
                    RideState.PAUSE -> activity.binding.setActive(true)
                    else -> {}
                }
            }
            4 -> {
                val activity = activity
                val it = p1 as Boolean
                // A false value stops the ride with false and shows a notice. Its confirm button
                // runs RideDialogClickListener kind 4, which stops the service, sets the home
                // pager and finishes the activity.
                if (!it) {
                    activity.viewModel.stopRide(false)
                    DialogFactory.createDialog(
                        activity.getString(R.string.notice),
                        "set ride mode fail!!",
                        activity.getString(R.string.confirm),
                        RideDialogClickListener(activity, 4)
                    ).show(activity.supportFragmentManager, "REQUEST")
                }
            }
            5 -> {
                p1 as Boolean
                // Throws ClassCastException if the binding is not a DashboardBinding2.
                val binding = activity.binding as DashboardBinding2
                binding.isPending = false
            }
            6 -> {
                val it = p1 as ScreenOrientation
                val activity = activity
                // The map controller and the adapter share this rotation. Rebinding all items
                // makes each tile pick up the new value.
                activity.viewModel.rideMapController.mapRotation = it.rotation
                activity.rideAdapter.rotation = it.rotation
                activity.rideAdapter.notifyItemRangeChanged(0, activity.rideAdapter.itemCount)
                val binding = activity.binding
                // The third, fifth and sixth icons follow the rotation, while the second and
                // fourth counter-rotate to 360 minus it.
                binding.iconThird.animate().rotation(it.rotation).setDuration(200).start()
                binding.iconFifth.animate().rotation(it.rotation).setDuration(200).start()
                binding.iconFourth.animate().rotation((360 - it.rotation)).setDuration(200)
                    .start()
                binding.iconSixth.animate().rotation(it.rotation).setDuration(200).start()
                binding.iconSecond.animate().rotation((360 - it.rotation)).setDuration(200)
                    .start()
                // In portrait, NORMAL mode is used and the footer is padded by the platform status
                // bar height. In other orientations, IMMERSIVE mode is used and the padding is
                // removed.
                if (it == ScreenOrientation.PORTRAIT) {
                    ScreenModeUtils.setMode(activity, ScreenMode.NORMAL)
                    val resources = ContextResources.mInstance
                    val context = resources.context
                    val resourceId =
                        context.resources.getIdentifier(
                            "status_bar_height",
                            "dimen", "android"
                        )
                    val statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
                    binding.footerLayout.setPadding(0, statusBarHeight, 0, 0)
                } else {
                    ScreenModeUtils.setMode(activity, ScreenMode.IMMERSIVE)
                    binding.footerLayout.setPadding(0, 0, 0, 0)
                }
            }
            else -> {
                val it = p1 as Boolean
                val activity = activity
                // Forwards the Boolean to BooleanActionRunnable kind 3 on the main thread.
                Handler(Looper.getMainLooper()).post(
                    BooleanActionRunnable(it, activity, 3)
                )
            }
        }
    }
}
