/*
 * Requests the registration code email again for the address in viewModel.email and sets success
 * or error on progressState; setValue must be called on the main thread.
 */
package app.register

import app.model.ErrorState
import app.model.SuccessState

class SendCodeLambda(private val viewModel: RegisterViewModel)
{
	suspend operator fun invoke()
	{
		try {
			val map = mapOf("email" to viewModel.email, "brand" to "0F")
			viewModel.registerRepository.registerService.requestRegisterEmail(map)
			viewModel.progressState.setValue(SuccessState<Unit>(null))
		} catch (e: Exception) {
			viewModel.progressState.setValue(ErrorState<Unit>())
		}
	}
}
