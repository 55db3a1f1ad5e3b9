package app.dalnerex

import androidx.lifecycle.viewModelScope
import app.bike.viewmodel.BikeConnectViewModel
import app.bike.viewmodel.ConnectStepsLambda
import app.bike.viewmodel.ConnectionMode
import app.scan.DalneRexEvent
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.home.ride.dalnerex.DalneRexActivity
import java.io.Serializable

/**
 * Meaning of owner, activity and payload depends on kind. For 0 they are a BooleanRef gate, a
 * DalneRexActivity and a holder of the last event. For any other kind they are the view model, a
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
                val event = value as DalneRexEvent?
                val host = activity as DalneRexActivity
                val ref = owner as Ref.BooleanRef
                // The gate only controls the icon and title updates. The change check below runs
                // whether or not it is set.
                if (ref.element) {
                    when (event) {
                        DalneRexEvent.LOCKED -> {
                            // Observation stops once LOCKED is seen, while UNLOCKED leaves it
                            // running.
                            host.lockObserver.cancel()
                            host.binding.iconView.setImageResource(R.drawable.icon_bike_locked)
                            host.binding.titleView.text = host.getString(R.string.locked)
                        }
                        DalneRexEvent.UNLOCKED -> {
                            host.binding.iconView.setImageResource(R.drawable.icon_bike_unlock)
                            host.binding.titleView.text = host.getString(R.string.unlocked)
                        }
                        else -> {}
                    }
                }
                val holder = payload as Ref.ObjectRef<DalneRexEvent?>
                // Only a change from the previously seen event, null included, schedules a close.
                // Repeats of the same event do nothing.
                if (event != holder.element) {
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
