/*
 * Turns values pushed by the fill fragment's LiveData observers into view updates, choosing the
 * update by the index given at construction. The fragment creates one instance per observer, so
 * each index fixes which binding property, text or dialog the incoming value drives, and the
 * payload is cast to the type that branch expects. Progress states show or dismiss the fragment's
 * shared loading popup, and failures open simple dialogs through the child fragment manager.
 */
package app.register

import com.litzmo.smartz.R
import app.misc.DialogFactory
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * This callback is responsible for updating
 * the state of the View according to the state of CreateAccountViewModel
 * Take care of setting the property of the views, according to the
 * state of the validations
 */
class CreateAccountCallback(private val fragment: CreateAccountFillFragment,
                            private val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A payload of the wrong type for its index throws ClassCastException at the cast rather
        // than being ignored.
        when(index) {
            1 -> {
                // Update the value of the binding property; its setter notifies the binding
                fragment.binding.formLoading = p1 as Boolean
            }
            2 -> {
                // Update the value of the binding property; its setter notifies the binding
                fragment.binding.formVisible = p1 as Boolean
            }
            3 -> {
                fragment.binding.errorText.text = fragment.getString(p1 as Int)
            }
            4 -> {
                return when (val state = p1 as DetailUiState<*>) {
                    is LoadingState -> {
                        (fragment.loadingDialog as LoadingPopupWindow).show(fragment.binding.root)
                    }
                    is SuccessState -> {
                        (fragment.loadingDialog as LoadingPopupWindow).dismiss()
                    }
                    is ErrorState -> {
                        (fragment.loadingDialog as LoadingPopupWindow).dismiss()
                        // Api errors use their own message resource, the three network exceptions
                        // share one no-network text, and anything else falls back to the generic
                        // unknown-error text.
                        val content = when (val ex = state.exception) {
                            is BikonnectException.Api -> {
                                if (ex.code == "E0002") {
                                    // Returning here leaves invoke before the failure dialog is
                                    // built, while the popup has already been dismissed above.
                                    return  // Prevent showing the dialog
                                }
                                fragment.getString(ex.messageRes)
                            }
                            is UnknownHostException,
                            is SocketTimeoutException,
                            is ConnectException -> fragment.getString(R.string.no_network_content)
                            else -> fragment.getString(R.string.unknown_error)
                        }
                        val dialog = DialogFactory.createSimpleDialog(fragment.getString(R.string.dialog_failure_title),
                                content, fragment.getString(R.string.dialog_ok))
                        dialog.show(fragment.childFragmentManager, "ERROR")
                    }
                }
            }
            5 -> {
                // The field name is formatted into the wrong-fields string, so the dialog names
                // the offending field.
                val ex = p1 as BikonnectException.Field
                val dialog = DialogFactory.createSimpleDialog(fragment.getString(R.string.dialog_error_title),
                        fragment.getString( R.string.wrong_fields_error,ex.fieldName), fragment.getString(R.string.dialog_ok))
                dialog.show(fragment.childFragmentManager, "ERROR")
            }
            0 -> {
                fragment.binding.submitEnabled = p1 as Boolean
            }
            else ->{
                // Any index not matched above lands here; the fragment passes 6 for allChecked,
                // and the nullable cast lets a null value through to termsAccepted.
                fragment.binding.termsAccepted = p1 as Boolean?
            }
        }
    }
}
