/*
 * Turns the view model's LiveData values into changes on the verification fragment's binding. Each
 * instance is tied to one stream by its kind. It reads the fragment's binding, dialog and timer
 * directly, so it must only get values while the fragment's view exists; the fragment ensures this
 * by observing with viewLifecycleOwner.
 */
package app.passwordreset

import android.view.View
import com.litzmo.smartz.R
import model.CodeSentState
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

// kind 0 handles success events, 1 the button state, anything else the dialog state
class VerificationObserver(
    private val fragment: ForgotPasswordVerificationFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        when (kind) {
            // Other success events, such as CodeVerifiedState, are ignored here.
            0 -> if (event is CodeSentState) {
                fragment.binding.contentLayout.visibility = View.VISIBLE
                fragment.hideKeyboard()
                // The start value is set before start, so each new code gets a full 60-second
                // count.
                fragment.countdownTimer.secondsLeft = 60
                fragment.countdownTimer.start()
                fragment.binding.submitButton.isEnabled = false
            }
            1 -> {
                // A null value is accepted and forwarded unchanged to the binding's isValid.
                val isEnabled = event as Boolean?
                fragment.binding.isValid = isEnabled
            }
            else -> when (event as DetailUiState<*>) {
                is LoadingState<*> -> {
                    fragment.dialog.show(fragment.binding.root)
                }
                is SuccessState<*> -> {
                    // On success the field is locked by making it not clearable.
                    fragment.dialog.dismiss()
                    fragment.binding.apply {
                        pinEntry.setEditBlockBackground(R.drawable.edit_block_success)
                        statusIcon.visibility = View.VISIBLE
                        statusIcon.setImageResource(R.drawable.icon_check)
                        pinEntry.setClearAble(false)
                    }
                }
                is ErrorState<*> -> {
                    // On failure the field stays clearable, so the user can clear it and retype;
                    // reaching the full length again launches another check.
                    fragment.dialog.dismiss()
                    fragment.binding.apply {
                        pinEntry.setEditBlockBackground(R.drawable.edit_block_fail)
                        statusIcon.visibility = View.VISIBLE
                        statusIcon.setImageResource(R.drawable.icon_error)
                        pinEntry.setClearAble(true)
                    }
                }
            }
        }
    }
}
