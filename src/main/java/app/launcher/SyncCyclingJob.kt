package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until syncRecords() returns; any exception reaches the caller.
 */
class SyncCyclingJob(
    private val owner: LoginViewModel
 ) :  suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.cyclingRecordRepository.syncRecords()
    }

}
