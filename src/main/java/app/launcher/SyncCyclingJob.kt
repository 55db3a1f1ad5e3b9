package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the statistics are fetched returns; any exception reaches the caller.
 */
class SyncCyclingJob(
    private val owner: LoginViewModel
 ) :  suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        app.repository.StatisticsUploader(owner.cyclingRecordRepository).upload()
    }

}
