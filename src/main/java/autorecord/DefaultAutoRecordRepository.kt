/*
 * Adapts the state-returning fitSyncLambda to this repository's suspending, throwing contract: a
 * success state yields its data as the trip detail, and anything else becomes an exception.
 */
package autorecord

import app.model.AutoRecordDetail
import app.model.ErrorState
import app.model.SuccessState
import app.repository.CyclingDataRepository
import app.repository.fitSyncLambda
import kotlinx.coroutines.coroutineScope
import tw.com.prinevia.bikonnect2.data.AutoRecord

/**
 * Downloads the trip's FIT file from its fit_url and decodes it (fitSyncLambda); a failed download
 * or an undecodable file is thrown as the failure's exception.
 */
class DefaultAutoRecordRepository(private val cyclingDataRepository: CyclingDataRepository) : AutoRecordRepository {
    override suspend fun fetchAutoRecord(autoRecord: AutoRecord): AutoRecordDetail = coroutineScope {
        // The lambda is called with this coroutineScope, so any coroutine it launches in that
        // scope must finish before this call returns. Any state other than SuccessState is taken
        // as an ErrorState; if that state carries no exception, an IllegalStateException is thrown
        // instead.
        when (val state = fitSyncLambda(cyclingDataRepository, autoRecord.fitUrl)(this)) {
            is SuccessState<*> -> state.data as AutoRecordDetail
            else -> throw (state as ErrorState<*>).exception ?: IllegalStateException("auto-record not decoded")
        }
    }
}
