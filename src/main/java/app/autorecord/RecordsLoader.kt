/*
 * Suspends while collecting the view model's selectedBikeLiveData into a list-mode
 * RecordStateCollector.
 */
package app.autorecord

import kotlinx.coroutines.CoroutineScope

class RecordsLoader(val fragment: AutoRecordFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fragment.viewModel
        .selectedBikeLiveData
        .collect(RecordStateCollector(fragment))

}
