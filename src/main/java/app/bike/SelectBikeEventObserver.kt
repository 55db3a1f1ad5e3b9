/*
 * Reacts to observed values for the bike selection screen by casting each one according to kind
 * and updating that activity. Confirmation dialogs hand a bike id to BikeSelectClickListener,
 * request states drive the activity's loading popup and failure dialog, and list values go either
 * to the view model on an IO coroutine or into the adapter's differ. Any other kind opens the QR
 * scanner. A value of the wrong type for the kind fails its cast and throws ClassCastException.
 */
package app.bike

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.misc.DialogFactory
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import com.litzmo.smartz.R
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity
import tw.com.prinevia.bikonnect2.ui.bike.selectbike.SelectBikeActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Observer shared by the select-bike screen; [kind] picks which event it handles:
 * 0 make default, 1 delete, 2/3 request state, 4 bike list, 5 adapter items, else open QR scan.
 */
class SelectBikeEventObserver(val activity: SelectBikeActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(any: Any?) {

        when (kind) {
            // Both confirmation dialogs use the fragment tag REQUEST; this one passes 1 as the
            // listener's third argument and the delete branch passes 0, with the bike id either
            // way.
            0 -> {
                val bike = any as Bike
                DialogFactory.createDialog(
                    activity.getString(R.string.notice),
                    activity.getString(
                        R.string.dialog_select_bike_change_default_bike_message,
                        bike.name
                    ),
                    activity.getString(R.string.yes),
                    BikeSelectClickListener(
                        activity,
                        bike.id,
                        1
                    ),
                    activity.getString(R.string.no)
                ).show(activity.supportFragmentManager, "REQUEST")
            }
            1 -> {
                val bike = any as Bike
                DialogFactory.createDialog(
                    activity.getString(R.string.notice),
                    activity.getString(
                        R.string.dialog_select_bike_delete_bike_message,
                        bike.name
                    ),
                    activity.getString(R.string.yes),
                    BikeSelectClickListener(activity, bike.id, 0),
                    activity.getString(R.string.no)
                ).show(activity.supportFragmentManager, "REQUEST")
            }
            2 -> {
                // The when has no else branch, so any other DetailUiState subtype leaves the popup
                // as it is.
                when (val uiState = any as DetailUiState<*>) {
                    is LoadingState -> {
                        activity.loadingDialog.show(
                            activity.binding.root
                        )
                    }
                    is SuccessState -> {
                        activity.loadingDialog.dismiss()
                    }
                    is ErrorState -> {
                        activity.loadingDialog.dismiss()

                        // An API exception whose first code is E0002 only closes the popup; every
                        // other error also shows a dialog. Example: an UnknownHostException is not
                        // an API exception, so the dialog appears with the no-network text, while
                        // any other error gets the action_again text.
                        if (uiState.exception !is BikonnectException.Api ||
                            (uiState.exception as BikonnectException.Api).firstCode != "E0002") {
                            DialogFactory.createSimpleDialog(
                                activity.getString(
                                    R.string.dialog_failure_title
                                ),
                                if (uiState.exception is UnknownHostException)
                                    activity.getString(
                                        R.string.no_network_content
                                    )
                                else activity.getString(
                                    R.string.action_again
                                ),
                                activity.getString(R.string.dialog_ok)
                            ).show(activity.supportFragmentManager, "ERROR")
                        }
                    }
                }
            }
            // Handled exactly as kind 2.
            3 -> {
                when (val uiState = any as DetailUiState<*>) {
                    is LoadingState -> {
                        activity.loadingDialog.show(
                            activity.binding.root
                        )
                    }
                    is SuccessState -> {
                        activity.loadingDialog.dismiss()
                    }
                    is ErrorState -> {
                        activity.loadingDialog.dismiss()

                        if (uiState.exception !is BikonnectException.Api ||
                            (uiState.exception as BikonnectException.Api).firstCode != "E0002") {
                            DialogFactory.createSimpleDialog(
                                activity.getString(
                                    R.string.dialog_failure_title
                                ),
                                if (uiState.exception is UnknownHostException)
                                    activity.getString(
                                        R.string.no_network_content
                                    )
                                else activity.getString(
                                    R.string.action_again
                                ),
                                activity.getString(R.string.dialog_ok)
                            ).show(activity.supportFragmentManager, "ERROR")
                        }
                    }
                }
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val bikes = any as List<Bike>
                val viewModel = activity.viewModel

                // updateBikeList runs on an IO thread inside viewModelScope, so it does not block
                // onChanged and is cancelled once the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateBikeList(bikes)
                }
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val bikes = any as List<Any>
                val adapter = activity.adapter
                // The adapter reads its rows from the differ, and AsyncListDiffer skips a submit
                // of the same list instance it already holds, so a change must arrive as a new
                // list to be diffed.
                adapter.bikes = bikes
                adapter.differ.submitList(bikes)
            }
            else -> {
                // Any kind outside 0 to 5 ignores the value; the application context only names
                // the target class, and the activity itself starts it.
                val intent = Intent(
                    activity.applicationContext,
                    ScanQrCodeActivity::class.java
                )
                activity.startActivity(intent)
            }

        }
    }

}
