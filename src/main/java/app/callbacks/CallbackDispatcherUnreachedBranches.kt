// Kinds 2, 3, 5 and 12 of CallbackDispatcher: no code of the first commit builds them, and they
// name screens and tasks that the first commit doesn't hold (ControlFragment, IotSwitchFragment,
// ConnectedTask, GoogleLoginTask, ControlState). Moved out verbatim; not compiled.
package app.callbacks

import bms.BmsActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import connection.ConnectedTask
import app.startup.SettingViewModel as ConnectionViewModel
import control.ControlFragment
import iot.IotSwitchFragment
import login.GoogleLoginTask
import model.ControlState

/**
 * Dispatches on caseIndex and casts p1 and target to the types that case expects. Each handled
 * case returns Unit, and any other index returns Unit without touching its arguments.
 */
fun unreachedBranches(caseIndex: Int, p1: Any?, target: Any?): Any? = when (caseIndex) {
            2 -> {
                // The nullable cast lets a null state through, and the check below then skips the
                // update entirely.
                val status = p1 as ControlState?
                if (status != null) {
                    // target is cast only after the null check, so a null state never needs a
                    // ControlFragment.
                    val fragment3 = target as ControlFragment
                    // Only DISABLED turns refresh and the bottom layout off. Every other non-null
                    // state turns them on, and a null state leaves them unchanged.
                    if (status == ControlState.DISABLED) {
                        // refreshLayout's enabled flag and bottomLayout's activated flag are
                        // always set together, so the two views never disagree.
                        fragment3.binding.refreshLayout.isEnabled = false
                        fragment3.binding.bottomLayout.isActivated = false
                    } else {
                        fragment3.binding.refreshLayout.isEnabled = true
                        fragment3.binding.bottomLayout.isActivated = true
                    }
                }
                Unit
            }

            // Kinds 2, 3, 5 and 12 (unreached, naming absent classes) stand in CallbackDispatcherUnreachedBranches.kt.
            3 -> {
                // A non-null cast: a null p1 throws here before either path runs.
                val isConnected = p1 as Boolean
                if (isConnected) {
                    val viewModel = target as ConnectionViewModel
                    // ConnectedTask runs on the IO dispatcher in the view model's scope, so it is
                    // cancelled if the view model is cleared.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = ConnectedTask(viewModel, null))
                    Unit
                } else {
                    // A failed connection is raised as an exception, not ignored, so ConnectedTask
                    // only runs on a live connection.
                    throw RuntimeException("MQTT client is not connected to the server")
                }
            }

            5 -> {
                // The name is shown as given, with no formatting or empty check; a null p1 throws
                // on this cast.
                val displayName = p1 as String
                val fragment4 = target as IotSwitchFragment
                val binding = fragment4.binding
                binding.setValueText(displayName)
                Unit
            }

            12 -> {
                // A non-null cast: a missing account throws before any state is posted.
                val account = p1 as GoogleSignInAccount
                val viewModel3 = target as LoginViewModel
                // The loading state is published before the login task starts, so the UI shows
                // progress first.
                viewModel3.loginState.postValue(LoadingState(null))
                // The login task runs on IO in the view model's scope, so clearing the view model
                // cancels it.
                viewModel3.viewModelScope.launch(Dispatchers.IO, block = GoogleLoginTask(viewModel3, null))
                Unit
            }

    else -> Unit
}
