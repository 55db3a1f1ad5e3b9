/*
 * Turns DetailUiState values into the bind screen's feedback: a loading popup over the root view,
 * then a success or failure dialog. A type of 0 covers binding a device, and any other type covers
 * removing one. In both branches every success or error first dismisses the popup. Binding errors
 * are sorted by exception type, and some of them show no dialog. A confirm on the binding success
 * dialog goes to BindDeviceDialogClickHandler with action 3, and on the removal success dialog
 * with action 2.
 */
package ui

import android.view.View
import androidx.core.content.ContextCompat as ContextCompatDrawable
import android.content.DialogInterface
import com.litzmo.smartz.R
import app.bike.scan.DialogDismissCallback
import java.net.UnknownHostException
import app.misc.DialogFactory
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.utils.InvalidIccidLengthException
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class  BindStateObserver(val activity: BindDeviceActivity, val type: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        // Any value that is not a DetailUiState, null included, makes this cast throw.
        this.observeResult(obj as DetailUiState<*>)
    }

    private fun observeResult( state: DetailUiState<*>) {
        when (this.type) {
            0 -> {
                when (state) {
                    is LoadingState<*> -> {
                        // The popup is anchored to the activity's root view and stays up until a
                        // success or error state dismisses it.
                        this.activity.loadingDialog.show(
                            this.activity.binding.root
                        )
                    }

                    is SuccessState<*> -> {
                        // The popup is dismissed before the dialog is shown, so the two never stay
                        // on screen together.
                        this.activity.loadingDialog.dismiss()
                        DialogFactory.createDialog(
                            title = this.activity.getString(R.string.success),
                            content = this.activity.getString(R.string.bind_device_success_content),
                            confirmText = this.activity.getString(R.string.dialog_ok),
                            dialogDismissCallback = BindDeviceDialogClickHandler(activity = this.activity, action = 3)
                        ).show(this.activity.supportFragmentManager, "SUCCESS")
                    }

                    is ErrorState<*> -> {
                        this.activity.loadingDialog.dismiss()
                        val exception = state.exception
                        // An ICCID length error is shown inline and not as a dialog: the input
                        // gets the edit_block_fail background and the footer layout becomes
                        // visible.
                        when(exception) {
                            is InvalidIccidLengthException -> {
                                this.activity.binding.inputText.background = ContextCompatDrawable.getDrawable(this.activity.applicationContext, R.drawable.edit_block_fail)
                                this.activity.binding.footerLayout.visibility = View.VISIBLE
                                // This return skips the failure dialog below, so the user sees
                                // only the marked field.
                                return
                            }
                        }
                        val message: String = if (exception is BikonnectException.Api) {
                            // An API error whose first code is "E0002" returns with no dialog at
                            // all. The popup is already gone, so the screen just goes back to
                            // idle.
                            if (exception.firstCode == "E0002") {
                                return
                            }
                            // Any other API error is shown with the string resource that the
                            // exception itself supplies.
                            this.activity.getString(exception.getErrorStringRes())
                        } else if (exception is UnknownHostException) {
                            // UnknownHostException shows the no-network text, and every other
                            // exception falls through to the generic unknown-error text.
                            this.activity.getString(R.string.no_network_content)
                        } else {
                            this.activity.getString(R.string.unknown_error)
                        }

                        // The confirm button of the binding failure dialog goes to
                        // DialogDismissCallback(2).
                        DialogFactory.createDialog(
                            title = this.activity.getString(R.string.dialog_failure_title),
                            content = message,
                            confirmText = this.activity.getString(R.string.dialog_ok),
                            dialogDismissCallback = DialogDismissCallback(2)
                        ).show(this.activity.supportFragmentManager, "ERROR")
                    }
                }
            }

            else -> {
                // The removal branch uses the same loading and success handling as binding, with
                // its own success text and action 2.
                when(state) {
                    is LoadingState<*> -> {
                        this.activity.loadingDialog.show(
                            this.activity.binding.root
                        )
                    }

                    is SuccessState<*> -> {
                        this.activity.loadingDialog.dismiss()
                        DialogFactory.createDialog(
                            title = this.activity.getString(R.string.success),
                            content = this.activity.getString(R.string.bind_device_remove_success),
                            confirmText = this.activity.getString(R.string.dialog_ok),
                            dialogDismissCallback = BindDeviceDialogClickHandler(activity = this.activity, action = 2)
                        ).show(this.activity.supportFragmentManager, "SUCCESS")
                    }

                    is ErrorState<*> -> {
                        this.activity.loadingDialog.dismiss()

                        // Removal errors are sorted only into no-network and everything else.
                        // Everything else, API errors included, gets the action_again text.
                        val message: String = if (state.exception is UnknownHostException) {
                            this.activity.getString(R.string.no_network_content)
                        } else {
                            this.activity.getString(R.string.action_again)
                        }

                        // With a null callback, confirming the removal failure dialog runs no
                        // further action.
                        DialogFactory.createDialog(
                            title = this.activity.getString(R.string.dialog_failure_title),
                            content = message,
                            confirmText = this.activity.getString(R.string.dialog_ok),
                            dialogDismissCallback = null
                        ).show(
                            this.activity.supportFragmentManager,
                            "ERROR"
                        )
                    }
                }
            }
        }
    }
}

/** The result dialog: one confirm button whose click goes to dialogDismissCallback. */
private fun DialogFactory.createDialog(
    title: String?,
    content: String?,
    confirmText: String?,
    dialogDismissCallback: DialogInterface.OnClickListener?
) = createDialog(title, content, confirmText, dialogDismissCallback, null)
