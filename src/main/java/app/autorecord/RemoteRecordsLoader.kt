/*
 * Loads the next page of cycling records. It reads the stored CYCLING paging cursor, fetches the
 * page after it, and stores that page's paging and its records, which are marked uploaded.
 * Progress goes out through loadState: first LoadingState, then SuccessState or ErrorState.
 */
package app.autorecord

import app.model.ErrorState
import app.model.LoadingState
import app.model.PagingType
import app.model.SuccessState

class RemoteRecordsLoader(
    private val viewModel: CyclingRecordViewModel
) {

    suspend fun load() {
        try {
            viewModel.loadState.postValue(LoadingState())

            val repository = viewModel.repository

            val latestPaging = repository.pagingDao.loadPaging(PagingType.CYCLING)

            latestPaging?.cursors?.let { cursors ->

                if(cursors.after.isEmpty()) {
                    viewModel.loadState.postValue(SuccessState())
                    return@let
                }

                val nextPage = cursors.after
                val apiDataList = repository.fetchApiDataList(nextPage)
                // The type is set before storing, so the next loadPaging(CYCLING) finds this
                // page's cursor.
                apiDataList.paging!!.type = PagingType.CYCLING
                repository.insertPaging(apiDataList.paging!!)

                val records = apiDataList.data!!

                records.forEach { record ->
                    record.isUploaded = true
                    repository.saveRecord(record)
                }

                viewModel.loadState.postValue(SuccessState())
            } ?: run {

                // With no stored paging yet, nothing is fetched and it still ends as success.
                viewModel.loadState.postValue(SuccessState())
            }
        } catch (exception: Exception) {
            // Any exception thrown while fetching or storing ends as ErrorState.
            viewModel.loadState.postValue(ErrorState(exception))
        }
    }
}
