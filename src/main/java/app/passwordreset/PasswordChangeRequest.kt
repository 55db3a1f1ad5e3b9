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
        // Any exception from the request is reported as an ErrorState on pendingState instead of
        // propagating to the caller.
        try {
            val repository = viewModel.repository
            val verificationCode = viewModel.verificationCode
            val passwordData: Map<String, String> = mapOf(
                "email" to verificationCode,
                "password" to password,
                "password_confirmation" to passwordConfirmation,
                "brand" to "BO"
            )
            repository.api.setUserPassword(passwordData)
            // Success is posted only after setUserPassword returns without throwing.
            pendingState.setValue(SuccessState(null))
        } catch (e: Exception) {
            pendingState.setValue(ErrorState(e, 6))
        }
    }
}
