/*
 * Checks the entered code with the service, marks dialogEvent as SuccessState, waits one second
 * and then posts CodeVerifiedState. A BikonnectException becomes ErrorState, and other exceptions
 * propagate.
 */
package app.passwordreset

import kotlinx.coroutines.delay
import model.CodeVerifiedState
import app.model.ErrorState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.api.BikonnectException

class VerifyCodeCoroutine(
    private val viewModel: ForgotPasswordViewModel,
    private val email: String
) {
    suspend fun run() {
        try {
            viewModel.forgotPasswordRepository.forgotPasswordService.checkPasswordEmail(email, viewModel.verificationCode, "BO")
            viewModel.dialogEvent.value = SuccessState(null)
            // The pause keeps the success styling visible for a second before CodeVerifiedState is
            // posted.
            delay(1000L)
            viewModel.successEvent.postValue(CodeVerifiedState)
        } catch (e: BikonnectException) {
            viewModel.dialogEvent.value = ErrorState(e)
        }
    }
}
