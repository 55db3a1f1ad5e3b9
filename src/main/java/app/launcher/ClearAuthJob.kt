package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the push-notification language is synced returns; any exception reaches the caller.
 */
class ClearAuthJob(
    private val owner: LoginViewModel
 ) :  suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = owner.settingRepository
        // Runs on the IO dispatcher inside the repository
        repo.fetchNotificationLanguage(java.util.Locale.getDefault().toString())
    }

}
