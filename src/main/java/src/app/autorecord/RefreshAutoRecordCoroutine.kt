/*
 * Publishes a loading state and then either loads the bike list, when no bike is selected, or
 * fetches records for the selected bike. An earlier job of the chosen kind is passed to cancelJob
 * before being replaced, and the new job is launched in the receiver scope without being awaited.
 */
package app.autorecord

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.LoadingState

suspend fun CoroutineScope.refreshAutoRecordCoroutine(viewModel: RecordViewModel) {
    viewModel.records.value = LoadingState(null)
    val bike = viewModel.selectedBike.value
    if (bike == null) {
        viewModel.refreshJob?.let { viewModel.cancelJob(it) }
        viewModel.refreshJob = launch { loadBikesCoroutine(viewModel) }
    } else {
        viewModel.loadMoreJob?.let { viewModel.cancelJob(it) }
        viewModel.loadMoreJob = launch { updateAutoRecordCoroutine(viewModel, bike) }
    }
}
