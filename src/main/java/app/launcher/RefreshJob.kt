package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until updateBikeWithResult() returns; any exception reaches the caller.
 */
class RefreshJob(
    private val owner: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.bikeRepository.updateBikeWithResult()
    }
}
