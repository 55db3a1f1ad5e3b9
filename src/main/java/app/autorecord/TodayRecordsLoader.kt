/*
 * Suspends while collecting the view model's bikeLiveData into a today-mode RecordStateCollector.
 */
package app.autorecord

import kotlinx.coroutines.CoroutineScope

class TodayRecordsLoader(val fragment: AutoRecordFragment) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(coroutineScope: CoroutineScope) = fragment.viewModel
        .bikeLiveData
        .collect(RecordStateCollector(fragment, coroutineScope))

}
