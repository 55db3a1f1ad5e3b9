/*
 * Requests the reset email and reports progress on statusEvent. It sets LoadingState before the
 * call, then SuccessState together with a CodeSentState on successEvent, or ErrorState for any
 * exception.
 */
package app.passwordreset

import model.CodeSentState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState

class SendResetEmailCoroutine(
    private val viewModel: ForgotPasswordViewModel,
    private val email: String
) {
    suspend fun run() {
        try {
            // LiveData.value may only be set on the main thread, so run must be called there.
            viewModel.statusEvent.value = LoadingState(null)
            val body = mapOf("email" to email, "brand" to "BO")
            viewModel.forgotPasswordRepository.forgotPasswordService.requestPasswordEmail(body)
            viewModel.statusEvent.value = SuccessState(null)
            viewModel.successEvent.value = CodeSentState
        } catch (e: Exception) {
            viewModel.statusEvent.value = ErrorState(e)
        }
    }
}
