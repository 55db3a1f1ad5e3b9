package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until sync() returns; any exception reaches the caller.
 */
class LaunchSyncJob(
    private val owner: LoginViewModel
 ) :  suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.launchRepository.sync()
    }

}
