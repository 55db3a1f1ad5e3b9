package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the server records are saved; exceptions reach the caller.
 */
class SaveRecordsJob(
    private val owner: LoginViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = owner.cyclingRecordRepository
        // Runs on the IO dispatcher inside the repository
        app.repository.CyclingRecordSync(repo).sync()
    }
}
