/*
 * One callable type that handles the settings screen's observed values and events, with the
 * constructor's kind choosing the action. Depending on the kind, it refreshes version flags on the
 * view model, opens another activity, or shows and hides the loading popup and error dialogs. It
 * works through the fragment's viewModel, loadingDialog, binding and childFragmentManager, so it
 * must only run while the fragment is attached and its view exists.
 */
package app.startup

import android.content.Intent
import app.misc.DialogFactory
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion.EBikeComputerVersionActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.iotversion.IotVersionActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.notificationlanguage.NotificationLanguageActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.ReminderActivity
import tw.com.prinevia.bikonnect2.ui.weltetor.WelteTorActivity
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import com.litzmo.smartz.R
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import java.net.UnknownHostException

/**
 * Kinds as registered by SettingsFragment: 0 is bike info, 1 is ping retry, 2 is the e-bike
 * computer event, 3 is MQTT state, 4 is the computer version event, 5 is UI state, 6 is battery
 * reminder, 7 is notification, and 8 (or any other value) opens the IoT version screen.
 */
class SettingsEventHandler(val fragment: SettingsFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if a non-null value is not a Bike.
                value as Bike?
                fragment.viewModel.mutableIotVersionEvent.setValue(
                    fragment.viewModel.bikeInfo.value?.iot != null,
                )
                fragment.viewModel.mutableBikeComputerVersionEvent.setValue(
                    fragment.viewModel.bikeInfo.value?.hmi != null,
                )
            }

            1 -> {
                // Passes the view model's elapsedSeconds to the new activity under the extra key
                // "elapsed time".
                fragment.startActivity(
                    Intent(fragment.requireContext(), WelteTorActivity::class.java).putExtra(
                        "elapsed time",
                        fragment.viewModel.elapsedSeconds,
                    ),
                )
            }

            2 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        EBikeComputerVersionActivity::class.java,
                    ),
                )
            }

            3 -> {
                // Any value that is not a DetailUiState makes the cast throw ClassCastException.
                when (val state = value as DetailUiState<*>) {
                    is LoadingState<*> -> {
                        fragment.loadingDialog.show(fragment.binding.root)
                    }

                    is SuccessState<*> -> {
                        fragment.loadingDialog.dismiss()
                    }

                    is ErrorState<*> -> {
                        fragment.loadingDialog.dismiss()

                        // Three outcomes are possible. An UnknownHostException, or a missing
                        // exception, shows the titled unknown_error dialog. Any other exception
                        // shows iot_offline with no title.
                        if (state.exception != null) {
                            val dialog =
                                if (state.exception is UnknownHostException) {
                                    DialogFactory.createSimpleDialog(
                                        fragment.getString(R.string.dialog_error_title),
                                        fragment.getString(R.string.unknown_error),
                                        fragment.getString(R.string.dialog_ok),
                                    )
                                } else {
                                    DialogFactory.createSimpleDialog(
                                        null,
                                        fragment.getString(R.string.iot_offline),
                                        fragment.getString(R.string.dialog_ok),
                                    )
                                }
                            // The dialog is shown on the child fragment manager under the tag
                            // "ERROR".
                            dialog.show(
                                fragment.childFragmentManager,
                                "ERROR",
                            )
                        } else {
                            val dialog = DialogFactory.createSimpleDialog(
                                fragment.getString(R.string.dialog_error_title),
                                fragment.getString(R.string.unknown_error),
                                fragment.getString(R.string.dialog_ok),
                            )
                            dialog.show(
                                fragment.childFragmentManager,
                                "ERROR",
                            )
                        }
                    }
                }
            }

            4 -> {
                val dialog =
                    DialogFactory.createSimpleDialog(
                        null,
                        fragment.getString(R.string.e_bike_computer_offline),
                        fragment.getString(R.string.dialog_ok),
                    )
                dialog.show(fragment.childFragmentManager, "ERROR")
            }

            5 -> {
                // Success and error are handled the same way here: the popup is dismissed and the
                // launcher opens. Loading only shows the popup.
                when (value as DetailUiState<*>) {
                    is LoadingState<*> -> {
                        fragment.loadingDialog.show(fragment.binding.root)
                    }

                    is SuccessState<*> -> {
                        fragment.loadingDialog.dismiss()
                        val intent =
                            Intent(
                                fragment.requireContext(),
                                LauncherActivity::class.java,
                            )
                        // CLEAR_TASK combined with NEW_TASK clears the current task before the
                        // launcher starts, so back navigation cannot return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        fragment.startActivity(intent)
                    }

                    is ErrorState<*> -> {
                        fragment.loadingDialog.dismiss()
                        val intent =
                            Intent(
                                fragment.requireContext(),
                                LauncherActivity::class.java,
                            )
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        fragment.startActivity(intent)
                    }
                }
            }

            6 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        ReminderActivity::class.java,
                    ),
                )
            }

            7 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        NotificationLanguageActivity::class.java,
                    ),
                )
            }

            else -> {
                // Reached for kind 8, which the fragment ties to pingDoneEvent, and also for any
                // kind not listed above.
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        IotVersionActivity::class.java,
                    ),
                )
            }
        }
    }
}
