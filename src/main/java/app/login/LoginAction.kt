/*
 * Logs the user in, then loads their data: it posts a loading state, sends the credentials with a
 * notification token to the login service, stores the result, and runs two batches of concurrent
 * tasks in the given scope. Success and navigation are posted only after both batches finish, and
 * any exception skips the remaining steps and posts an ErrorState.
 */
package app.login

import app.misc.TokenFetcher
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.repository.CyclingRecordSync
import app.repository.StatisticsUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun LoginViewModel.loginAction(scope: CoroutineScope) {
    try {
        errorVisible.postValue(false)
        loginState.postValue(LoadingState(null))

        val notificationToken = TokenFetcher.fetchToken()

        val params = mapOf(
            "email" to email,
            "password" to password,
            "platform" to "Android",
            "notification_token" to notificationToken,
            "brand" to "0F"
        )
        val authentication = authenticationRepository.authenticationService.login(params)

        saveUser(authentication)

        // Both tasks must complete before the second batch starts, and a failure in either is
        // rethrown by awaitAll into the catch block.
        awaitAll(
            scope.async { clearCache() },
            scope.async { refreshData() }
        )

        // All seven tasks run at once, and success is posted only after every one of them
        // completes.
        awaitAll(
            scope.async { validateInput() },
            scope.async { bikeRepository.updateBikeWithResult() },
            scope.async { fetchProfile() },
            scope.async { loadSavedState() },
            scope.async { CyclingRecordSync(cyclingRecordRepository).sync() },
            scope.async { StatisticsUploader(cyclingRecordRepository).upload() },
            scope.async { mqttInfoRepository.syncMqttInfo() }
        )

        loginState.postValue(SuccessState(null))
        navigateEvent.postValue(Unit)
    }
    catch (e: Exception) {
        e.printStackTrace()

        // On failure both flags are set to false, so the login button is left disabled after an
        // error.
        loginState.postValue(ErrorState<Unit>(e))

        progressVisible.postValue(false)
        buttonEnabled.postValue(false)
    }
}
