package app.bike.dispatch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.misc.DialogFactory
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.settings.RideStatusSettings
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Observes a load state (DetailUiState) with a loading popup, for the ride screens' upload (the
 * two-argument form on RideActivity, kind 14 on NormalRideActivity) and the ride tab's bike update
 * (the two-argument form on RidePageFragment). Loading shows the popup; any result dismisses it.
 * A finished upload unbinds and stops the ride service and returns to the home pager's activity
 * tab; a failed one says so. A failed bike update says so on the ride tab.
 */
class DispatchingCallback(val kind: Int, val popup: Any?, val target: Any?) : (Any?) -> Unit {
    constructor(popup: Any?, target: Any?) : this(-1, popup, target)

    override fun invoke(state: Any?) {
        val loading = popup as LoadingPopupWindow
        val activity: FragmentActivity = when (target) {
            is Fragment -> target.requireActivity()
            else -> target as FragmentActivity
        }
        when (state) {
            is LoadingState<*> -> loading.show(activity.window.decorView)
            is SuccessState<*> -> {
                loading.dismiss()
                when (target) {
                    is RideActivity -> {
                        target.unbindCyclingService()
                        RideStatusSettings.instance.setHomePager(2)
                        target.finish()
                    }
                    is NormalRideActivity -> {
                        target.stopCyclingService()
                        RideStatusSettings.instance.setHomePager(2)
                        target.finish()
                    }
                }
            }
            is ErrorState<*> -> {
                loading.dismiss()
                val message = if (target is RidePageFragment) R.string.ride_update_failure_message else R.string.E0601
                DialogFactory.createDialog(
                    activity.getString(R.string.dialog_failure_title), activity.getString(message),
                    activity.getString(R.string.dialog_ok)
                ).show(activity.supportFragmentManager, "ERROR")
            }
        }
    }
}
