/*
 * Acts as one observer for several login-screen streams, with action choosing how to read the
 * value. Action 0 reads a DetailUiState: loading shows the progress bar, success hides it, and an
 * error hides it and shows a failure dialog chosen by the exception type. Action 1 reads Unit as a
 * finished login and opens the home screen in a new task. Action 2 handles the email check, and
 * any other action handles the password check. Both write a format error only when the check
 * fails.
 */
package app.login

import android.content.Intent
import app.misc.DialogFactory
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import com.litzmo.smartz.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity

class LoginEventHandler(val activity: LoginActivity, val action: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (action) {
            // Each branch casts value to the type its stream sends, and a value of the wrong type
            // throws ClassCastException.
            0 -> (value as DetailUiState<*>).run {
                when (this) {
                    is LoadingState<*> -> {
                        activity.progressBar.show(activity.binding.root)
                    }

                    is SuccessState<*> -> {
                        activity.progressBar.dismiss()
                    }

                    is ErrorState<*> -> {
                        activity.progressBar.dismiss()
                        // A null exception skips the typed dialogs and falls to the simple
                        // unknown-error dialog after the elvis operator.
                        exception?.let { ex ->
                            when (ex) {
                                is BikonnectException.Api -> {
                                    // API errors show the message resource that the exception maps
                                    // itself to.
                                    val dialog = DialogFactory
                                        .createDialog(
                                            title = activity.getString(R.string.login_fail_title),
                                            message = activity.getString(
                                                ex.getErrorStringRes(),
                                            ),
                                            positiveBtnTxt = activity.getString(R.string.dialog_ok),
                                        )
                                    dialog.show(activity.supportFragmentManager, "ERROR")
                                }

                                is UnknownHostException,
                                is SocketTimeoutException,
                                is ConnectException,
                                -> {
                                    // An unknown host, a timeout or a refused connection are all
                                    // shown as having no network.
                                    val dialog = DialogFactory.createDialog(
                                        title = activity.getString(R.string.dialog_failure_title),
                                        message = activity.getString(R.string.no_network_content),
                                        positiveBtnTxt = activity.getString(R.string.dialog_ok),
                                    )
                                    dialog.show(activity.supportFragmentManager, "ERROR")
                                }

                                else -> {
                                    // Any other exception gets the generic unknown-error dialog.
                                    val dialog = DialogFactory.createSimpleDialog(
                                        activity.getString(
                                            R.string.dialog_failure_title,
                                        ),
                                        activity.getString(R.string.unknown_error),
                                        activity.getString(R.string.dialog_ok),
                                    )
                                    dialog.show(activity.supportFragmentManager, "ERROR")
                                }
                            }
                        } ?: DialogFactory.createSimpleDialog(
                            title = activity.getString(R.string.dialog_failure_title),
                            message = activity.getString(R.string.unknown_error),
                            positiveBtnTxt = activity.getString(R.string.dialog_ok),
                        ).show(activity.supportFragmentManager, "ERROR")
                    }
                }
            }

            1 -> (value as Unit).run {
                Intent(activity, HomePagerActivity::class.java).let { intent ->
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }
            2 -> (value as Boolean).run {
                // A valid email leaves errorText unchanged, so an earlier message stays until
                // something else replaces it.
                if (!this) {
                    activity.binding.errorText.text = activity.getString(R.string.email_format_error)
                }
            }
            else -> (value as Boolean).run {
                // As with the email check, only a failed password check writes errorText.
                if (!this) {
                    activity.binding.errorText.text =
                        activity.getString(R.string.password_format_error_login)
                }
            }
        }
    }
}
