/*
 * Sends a password reset request built from the view model's verificationCode and the two entered
 * passwords. The outcome goes to the view model's pendingState: SuccessState if the service call
 * returns, and ErrorState holding the exception if anything in the try block throws.
 */
package app.passwordreset

import app.model.ErrorState
import app.model.SuccessState

class PasswordChangeRequest(
    private val viewModel: ForgotPasswordViewModel,
    private val password: String,
    private val passwordConfirmation: String
) {
    suspend fun send() {
        val pendingState = viewModel.pendingState
        try {
            val repository = viewModel.forgotPasswordRepository
            val verificationCode = viewModel.verificationCode
            // The verificationCode value is sent under the "email" key, and the brand field is
            // always the fixed "BO".
            val passwordData: Map<String, String> = mapOf(
                "email" to verificationCode,
                "password" to password,
                "password_confirmation" to passwordConfirmation,
                "brand" to "BO"
            )
            repository.forgotPasswordService.resetPassword(passwordData)
            // Success is posted only after resetPassword returns without throwing.
            pendingState.setValue(SuccessState<Unit>(null))
        } catch (e: Exception) {
            // Any Exception in the try block, including one from building the request, ends up
            // here instead of reaching the caller.
            pendingState.setValue(ErrorState<Unit>(e, 6))
        }
    }
}
