package app.autorecord

import tw.com.prinevia.bikonnect2.data.Bike

/**
 * Clears the loading flag, then replaces records with the repository's list for the bike and
 * current dateRange.
 */
suspend fun updateAutoRecordCoroutine(viewModel: RecordViewModel, bike: Bike) {
    viewModel.loading = false
    viewModel.records.value = viewModel.repository.fetchApiDataList(bike.id, viewModel.dateRange.value)
}
