package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until refreshBikes() returns; any exception reaches the caller.
 */
class ConnectJob(
    private val owner: LoginViewModel
 ) :  suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.bikeRepository.refreshBikes()
    }

}
