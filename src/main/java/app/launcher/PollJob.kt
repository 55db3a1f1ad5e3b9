package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until downloadUserPictures() returns; any exception reaches the caller.
 */
class PollJob(
    private val owner: LoginViewModel
 ) :  suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.downloadUserPictures()
    }

}
