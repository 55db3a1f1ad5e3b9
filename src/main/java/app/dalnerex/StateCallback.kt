package app.dalnerex

import androidx.lifecycle.viewModelScope
import app.bike.viewmodel.BikeConnectViewModel
import app.bike.viewmodel.ConnectStepsLambda
import app.bike.viewmodel.ConnectionMode
import app.model.LockState as AppLockState
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.home.ride.dalnerex.DalneRexActivity
import java.io.Serializable

/**
 * Meaning of owner, activity and payload depends on kind. For 0 they are a BooleanRef gate, a
 * DalneRexActivity and a holder of the last status. For any other kind they are the view model, a
 * Bike and a ConnectionMode.
 */
class StateCallback(
    val owner: Any,
    val activity: Any,
    val payload: Serializable,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The lock screen's status (DalneRexViewModel.statusLiveData): COUNTDOWN starts the
                // 10 s countdown, LOCKED and FAIL are shown and close the screen a second later,
                // CLOSE closes it.
                val event = value as AppLockState?
                val host = activity as DalneRexActivity
                val ref = owner as Ref.BooleanRef
                if (event == AppLockState.COUNTDOWN) { ref.element = true; host.lockObserver.start() }
                if (event == AppLockState.CLOSE) host.finish()
                // The gate (set once the countdown has started) controls the icon and title
                // updates. The change check below runs whether or not it is set.
                if (ref.element) {
                    when (event) {
                        AppLockState.LOCKED -> {
                            // The countdown stops once LOCKED is seen.
                            host.lockObserver.cancel()
                            host.binding.iconView.setImageResource(R.drawable.icon_bike_locked)
                            host.binding.titleView.text = host.getString(R.string.locked)
                        }
                        else -> {}
                    }
                }
                // A failure says so, countdown or not.
                if (event == AppLockState.FAIL) {
                    host.binding.iconView.setImageResource(R.drawable.icon_bike_unlock)
                    host.binding.titleView.text = host.getString(R.string.lock_fail)
                }
                val holder = payload as Ref.ObjectRef<AppLockState?>
                // Only a change to LOCKED or FAIL schedules a close; the countdown closes the
                // screen when it ends, and repeats of the same event do nothing.
                if (event != holder.element && (event == AppLockState.LOCKED || event == AppLockState.FAIL)) {
                    holder.element = event
                    val viewModel = host.getViewModel()
                    // Passing true delays the close by one second.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        DelayedCloseAction(true, viewModel).run()
                    }
                }
            }
            else -> {
                val flag = value as Boolean
                val viewModel = owner as BikeConnectViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ConnectStepsLambda(
                        flag,
                        viewModel,
                        activity as Bike,
                        payload as ConnectionMode,
                    ).run()
                }
            }
        }
    }
}
