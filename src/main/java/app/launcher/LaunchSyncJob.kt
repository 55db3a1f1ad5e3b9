package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the cached user pictures are cleared returns; any exception reaches the caller.
 */
class LaunchSyncJob(
    private val owner: LoginViewModel
 ) :  suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.userRepository.clearCache()
    }

}
