/*
 * Finishes sign-up with the details stored by the form check, saves the returned login, syncs
 * charging settings, and reports progress through resultState, canRetry and successEvent.
 * registerInfo must already be set. If it is not, the lateinit read throws inside the try and the
 * error ends as unknownError.
 */
package app.register

import app.misc.TokenFetcher
import app.model.ErrorState
import model.ScanStateDone
import app.model.LoadingState
import app.model.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tw.com.prinevia.bikonnect2.api.BikonnectException
import java.util.Locale

class SubmitRegisterLambda(
	private val viewModel: RegisterViewModel,
	private val region: String
)
{
	suspend operator fun invoke()
	{
		val settingRepository = viewModel.settingRepository
		val resultState = viewModel.resultState
		val canRetry = viewModel.canRetry
		resultState.postValue(LoadingState(null))
		try {
			val info = viewModel.registerInfo
			info.region = region
			info.token = TokenFetcher.fetchToken()
			val authentication = viewModel.registerRepository.register(info.name, info.email, info.password, info.extra, info.region, info.token)
			// If user is null, this throws and the error is reported as unknownError.
			authentication.userId = authentication.user!!.id
			viewModel.saveAuthentication(authentication)
			settingRepository.syncCharging()
			// The default locale's text, such as en_US, is sent as the notification language.
			val language = Locale.getDefault().toString()
			withContext(Dispatchers.IO) { settingRepository.fetchNotificationLanguage(language) }
			resultState.postValue(SuccessState(null))
			canRetry.postValue(true)
			// Waits 500 ms after posting success before emitting ScanStateDone.
			delay(500L)
			viewModel.successEvent.postValue(ScanStateDone)
		} catch (e: Exception) {
			e.printStackTrace()
			resultState.postValue(ErrorState<Unit>(e))
			// Api errors turn retry off. Field errors post FIRST_PAGE to fieldError along with the
			// exception. Any other error raises unknownError.
			when (e) {
				is BikonnectException.Api -> {
					canRetry.postValue(false)
				}
				is BikonnectException.Field -> {
					viewModel.fieldError.postValue(ErrorFields.FIRST_PAGE)
					viewModel.exception.postValue(e)
				}
				else -> {
					viewModel.unknownError.postValue(Unit)
				}
			}
		}
	}
}
