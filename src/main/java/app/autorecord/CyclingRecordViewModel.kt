/*
 * Builds a LiveData of paged, uploaded cycling records read from Room, newest start_time first.
 * When the stored rows are empty or fully scrolled, it starts a server load on the IO dispatcher.
 * The view model also exposes two LiveData fields, records and loadState, that observers in the UI
 * subscribe to. The paging setup happens once, in init, so every observer of pagedList shares one
 * source.
 */
package app.autorecord

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Config
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.RoomSQLiteQuery
import app.data.CyclingRecordDataSourceFactory
import androidx.lifecycle.viewModelScope
import app.misc.OrientationEvent as Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.DetailUiState
import app.repository.CyclingRepository
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class CyclingRecordViewModel(
    val cyclingRecordRepository: CyclingRepository,
    application: Application,
) : AndroidViewModel(application) {

    val repository get() = cyclingRecordRepository

    /**
     * This carries one-shot events that wrap a Boolean, so an observer handles each value only
     * once.
     */
    val records = MutableLiveData<Event<Boolean>>()

    val loadState = MutableLiveData<DetailUiState<List<CyclingRecord>?>>()

    val pagedList: LiveData<PagedList<CyclingRecord>>

    init {
        // At either end of the stored rows, the next page is fetched from the server (off the
        // main thread: the loader stores the page in Room).
        val boundaryCallback = object : PagedList.BoundaryCallback<CyclingRecord>() {
            // The load is launched in viewModelScope, so clearing the view model cancels it.
            override fun onZeroItemsLoaded() { viewModelScope.launch(Dispatchers.IO) { RemoteRecordsLoader(this@CyclingRecordViewModel).load() } }
            // Reaching the last loaded item triggers the same server load as an empty table does.
            override fun onItemAtEndLoaded(itemAtEnd: CyclingRecord) { onZeroItemsLoaded() }
        };

        // Pages the uploaded records, newest first
        val dataSourceFactory = CyclingRecordDataSourceFactory(
            5,
            cyclingRecordRepository.cyclingRecordDao,
            RoomSQLiteQuery.acquire("SELECT * from cycling where is_uploaded=1 ORDER BY start_time DESC", 0)
        );
        // Pages hold 10 rows, and the next page is requested once the list is within 10 rows of
        // its end. Placeholders are off, so the list holds only loaded rows.
        val pagedListConfig = Config(
            pageSize = 10,
            prefetchDistance = 10,
            enablePlaceholders = false,
            initialLoadSizeHint = 10
        )

        val pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .build();

        // The pagedList property has no initializer, so it must be assigned here in init.
        this.pagedList = pagedList;
    }

}
