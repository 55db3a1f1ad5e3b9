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
import app.location3.ComponentWrapper
import app.misc.Event
import app.model.DetailUiState
import app.repository.CyclingRepository
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class CyclingRecordViewModel(
    val cyclingRecordRepository: CyclingRepository,
    application: Application,
) : AndroidViewModel(application) {

    val records = MutableLiveData<Event<List<CyclingRecord>?>>()

    val loadState = MutableLiveData<DetailUiState<List<CyclingRecord>?>>()

    /**
     * Built once in init, so observers get the same LiveData across configuration changes.
     */
    val pagedList: LiveData<PagedList<CyclingRecord>>

    init {
        val boundaryCallback = ComponentWrapper(7, this);

        // Pages the uploaded records, newest first
        val dataSourceFactory = CyclingRecordDataSourceFactory(
            5,
            cyclingRecordRepository.cyclingDao,
            RoomSQLiteQuery.acquire("SELECT * from cycling where is_uploaded=1 ORDER BY start_time DESC", 0)
        );
        // Pages of 10 with a prefetch distance of 10. The first load is 10 rows, and the next page
        // loads once scrolling comes within 10 rows of the loaded end. With placeholders off, the
        // list holds only loaded rows and never nulls.
        val pagedListConfig = Config(
            pageSize = 10,
            prefetchDistance = 10,
            enablePlaceholders = false,
            initialLoadSizeHint = 10
        )

        // The boundary callback is notified when the paged rows run out at either end of the
        // stored data.
        val pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .build();

        this.pagedList = pagedList;
    }

}
