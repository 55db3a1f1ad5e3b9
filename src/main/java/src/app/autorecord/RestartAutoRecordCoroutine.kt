package app.autorecord

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.data.Bike

/**
 * Replaces any running loadJob with a new IO job that loads the bike's auto record.
 */
fun restartAutoRecordCoroutine(scope: CoroutineScope, viewModel: RecordViewModel, bike: Bike) {
    viewModel.loadJob?.let { viewModel.cancelJob(it) }
    viewModel.loadJob = scope.launch(Dispatchers.IO) { loadAutoRecordCoroutine(viewModel, bike) }
}
