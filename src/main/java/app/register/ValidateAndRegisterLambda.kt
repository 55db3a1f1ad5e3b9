/*
 * Checks the sign-up form and posts field validity, overall validity and at most one message. Only
 * when every check passes does it store registerInfo and request the emailed code, then emit
 * ScanStateNext.
 */
package app.register

import app.misc.OrientationEvent
import model.ScanStateNext
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.stream.RegisterInfo
import com.litzmo.smartz.R

class ValidateAndRegisterLambda(
	private val viewModel: RegisterViewModel,
	private val email: String,
	private val password: String,
	private val name: String
)
{
	suspend operator fun invoke()
	{
		val progressState = viewModel.progressState
		val isEmailValid = viewModel.isEmailValid(email)
		val isPasswordValid = viewModel.isPasswordValid(password)
		val isNameValid = isPasswordValid && viewModel.isNameValid(password)
		viewModel.emailValid.postValue(OrientationEvent(isEmailValid))
		// passwordValid receives the combined result computed above, not the bare password check.
		viewModel.passwordValid.postValue(OrientationEvent(isNameValid))
		viewModel.formValid.postValue(OrientationEvent(isEmailValid && isNameValid))
		val messageError = viewModel.messageError
		// Only one message is posted, and an email format error takes priority over the length
		// message.
		if (!isEmailValid) {
			messageError.postValue(OrientationEvent(R.string.forgot_password_email_format_error))
		} else if (!isNameValid) {
			messageError.postValue(OrientationEvent(R.string.more_chars))
		}
		if (isNameValid && isEmailValid) {
			try {
				// This is stored before the request, so it stays set even if the request fails.
				viewModel.registerInfo = RegisterInfo(name, email, password)
				// Unlike the postValue calls above, setValue must run on the main thread.
				progressState.setValue(LoadingState(null))
				viewModel.registerRepository.registerService.requestRegisterEmail(
					mapOf("email" to email, "brand" to "0F")
				)
				progressState.setValue(SuccessState(null))
				viewModel.successEvent.postValue(ScanStateNext)
			} catch (e: Exception) {
				e.printStackTrace()
				progressState.setValue(ErrorState<Unit>(e))
			}
		}
	}
}
