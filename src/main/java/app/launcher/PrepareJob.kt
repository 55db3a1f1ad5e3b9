package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until syncCharging() returns; any exception reaches the caller.
 */
class PrepareJob(
    private val owner: LoginViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.settingRepository.syncCharging()
    }
}
