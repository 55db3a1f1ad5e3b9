/*
 * Pages CyclingRecord rows from a caller-supplied query by row offset. At construction the source
 * SQL is wrapped into a COUNT query and a LIMIT/OFFSET page query, and an observer on the given
 * tables invalidates this source when they change. A refresh counts the rows and reads a
 * page-aligned range in one transaction, then reports items before and after. Prepends and appends
 * read one page with no counts. Every load checks isInvalid after reading and returns an empty
 * page if the tables changed.
 */
package app.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Keys are row offsets into the source query's result. sourceQuery's bound arguments are copied
 * into every count and page query, and tables lists what the observer watches.
 */
class CyclingRecordPagingSource(
  val database: BikonnectRoomDatabase_Impl,
  val sourceQuery: RoomSQLiteQuery,
  vararg tables: String,
) : PagingSource<Int, CyclingRecord>() {
  /**
   * Watches the given tables; any change invalidates this source, so the Pager builds a fresh one.
   */
  val observer: InvalidationTracker.Observer

  /**
   * The source SQL wrapped as a subquery of SELECT COUNT(*), taking the same arguments.
   */
  val countQuery: String

  /**
   * The source SQL wrapped as a subquery and followed by LIMIT ? OFFSET ?; those two placeholders
   * come after the source's own.
   */
  val pageQuery: String

  /**
   * Despite its name, this flag only records that the observer has been added; it turns true once
   * and is never reset.
   */
  val invalidated: AtomicBoolean = AtomicBoolean(false)

  init {
    val _inputString: StringBuilder = StringBuilder()
    _inputString.append("SELECT COUNT(*) FROM ( ")
    _inputString.append(this.sourceQuery.sql)
    _inputString.append(" )")
    this.countQuery = _inputString.toString()
    val _inputString_1: StringBuilder = StringBuilder()
    _inputString_1.append("SELECT * FROM ( ")
    _inputString_1.append(this.sourceQuery.sql)
    _inputString_1.append(" ) LIMIT ? OFFSET ?")
    this.pageQuery = _inputString_1.toString()
    this.observer = object : InvalidationTracker.Observer(tables) {
      override fun onInvalidated(tables: Set<String>) = invalidate()
    }
    // Registering at construction means a table change between construction and the first load
    // still invalidates the source.
    this.registerObserver()
  }

  /**
   * compareAndSet lets only the first caller add the observer, so repeated calls from loads and
   * counts do not stack observers. The tracker holds it weakly.
   */
  fun registerObserver() {
    if (this.invalidated.compareAndSet(false, true)) {
      val tracker = this.database.invalidationTracker
      tracker.addWeakObserver(this.observer)
    }
  }

  /**
   * Positional keys are row offsets, so a refresh starts from the anchor position.
   */
  public override fun getRefreshKey(state: PagingState<Int, CyclingRecord>): Int? = state.anchorPosition

  /**
   * Runs the tracker's pending version check synchronously, so an invalidation from a recent write
   * reaches onInvalidated before the invalid flag is read.
   */
  fun isInvalid(): Boolean {
    registerObserver()
    val tracker = this.database.invalidationTracker
    tracker.refreshVersionsSync()
    return invalid
  }

  public override suspend fun load(params: LoadParams<Int>):
    LoadResult<Int, CyclingRecord> {
    if (params is LoadParams.Refresh) {
      val _startPosition: Int
      // A refresh centres its window on the key. For example, key 50 with loadSize 30 starts at 50
      // - 15 = 35; key 10 would give -5, which is clamped to 0. A null key starts at row 0.
      if (params.key == null) _startPosition = 0
      else _startPosition = Math.max(0, (params.key as Int) - params.loadSize / 2)
      return loadRangeInternal(_startPosition, params.loadSize, params.pageSize)
    }
    val _initialLoadSize: Int
    // Prepend and append keys are never null, because a null key ends that direction; the !!
    // relies on it.
    val _key: Int = params.key!! as Int
    val _startPosition_1: Int
    if (params is LoadParams.Prepend) {
      // A prepend reads the pageSize rows just before the key without going below row 0. For
      // example, key 10 with pageSize 30 reads 10 rows from offset 0.
      _initialLoadSize = Math.min(params.pageSize, _key)
      _startPosition_1 = _key - _initialLoadSize
    } else {
      _initialLoadSize = params.pageSize
      _startPosition_1 = _key
    }
    return suspendCancellableCoroutine { cont ->
      val _sqLiteQuery: RoomSQLiteQuery = createPageQuery(_startPosition_1, _initialLoadSize)
      // Prepend and append pages are read without a transaction and without counting rows.
      val _cursor: Cursor = this.database.query(_sqLiteQuery, null as CancellationSignal?)
      val _result: List<CyclingRecord> = try {
        readRecords(_cursor)
      } finally {
        _cursor.close()
        _sqLiteQuery.release()
      }
      var _list: Int?
      val _intermediate: Int = _startPosition_1
      // Starting at offset 0 makes prevKey null, so the Pager stops prepending.
      if (_intermediate == 0) _list = null
      else _list = _intermediate
      val _compareTo: Int? = _list
      // A page read after the tables changed is dropped, and an empty result is returned instead.
      // An empty page past the last row ends the appends (nextKey null), so a Pager never reuses its key.
      // Before and after counts are not computed for appends and prepends.
      if (isInvalid()) cont.resume(LoadResult.Page<Int, CyclingRecord>(emptyList<CyclingRecord>(), null, null, 0, 0))
      else cont.resume(LoadResult.Page(_result, _compareTo, if (_result.isEmpty()) null else _startPosition_1 + _result.size, Int.MIN_VALUE, Int.MIN_VALUE))
    }
  }

  private suspend fun loadRangeInternal(requestedStartPosition: Int, requestedLoadSize: Int,
      pageSize: Int): LoadResult<Int, CyclingRecord> {
    // The checks throw IllegalStateException on negative values before any query runs.
    check(requestedStartPosition >= 0) { "invalid start position: $requestedStartPosition" }
    check(requestedLoadSize >= 0) { "invalid load size: $requestedLoadSize" }
    check(pageSize >= 0) { "invalid page size: $pageSize" }
    return suspendCancellableCoroutine { cont ->
      this.registerObserver()
      var _result: List<CyclingRecord> = emptyList()
      // Count and page are read in one transaction so that the total matches the rows returned.
      this.database.beginTransaction()
      var _totalCount = 0
      var _listSize = 0
      var _cursor: Cursor? = null
      var _sqLiteQuery: RoomSQLiteQuery? = null
      try {
        // With a zero count nothing is read. The transaction then ends without being marked
        // successful, which is harmless because it only reads.
        _totalCount = this.countRows()
        if (_totalCount != 0) {
          // Align the first load to a page boundary without running past the end.
          val _tiledStart: Int = requestedStartPosition / pageSize * pageSize
          // The start is the tiled start, capped at the highest page boundary that still fits a
          // full load, and floored at 0. Example: start 35, load 30, page 30, total 100 gives
          // tiled start 30, cap (100-30+29)/30*30 = 90, so 30. A total of 20 gives cap 0, so 0.
          _listSize = Math.max(0,
              Math.min((_totalCount - requestedLoadSize + pageSize - 1) / pageSize * pageSize,
              _tiledStart))
          val _sqLiteQuery_1: RoomSQLiteQuery = this.createPageQuery(_listSize,
              Math.min(_totalCount - _listSize, requestedLoadSize))
          _sqLiteQuery = _sqLiteQuery_1
          val _cursor_1: Cursor = this.database.query(_sqLiteQuery_1, null as CancellationSignal?)
          _cursor = _cursor_1
          _result = readRecords(_cursor_1)
          // Reached only when rows were counted, after the page was read without throwing.
          this.database.setTransactionSuccessful()
        }
      } finally {
        _cursor?.close()
        // The cursor is closed before the transaction ends, and the query goes back to the pool
        // last; each null check covers a failure before that object existed.
        this.database.endTransaction()
        _sqLiteQuery?.release()
      }
      if (isInvalid()) {
        cont.resume(LoadResult.Page<Int, CyclingRecord>(emptyList<CyclingRecord>(), null, null, 0, 0))
      } else {
        val _positionOfLastItem: Int = _result.size + _listSize
        // For total 100, offset 30 and 30 rows: prevKey 30, nextKey 60, 30 items before and 40
        // after. When the page reaches the last row (offset 30 + 10 = total 40), nextKey is null
        // and appends stop.
        val _loadResult = LoadResult.Page(_result, if (_listSize == 0) null else _listSize,
            if (_positionOfLastItem != _totalCount) _positionOfLastItem else null, _listSize,
            _totalCount - _result.size - _listSize)
        cont.resume(_loadResult)
      }
    }
  }

  /**
   * The page query takes the source's argument count plus two. The source arguments keep their
   * positions, and LIMIT and OFFSET take the last two slots. For example, a source with 1 argument
   * gives LIMIT at index 2 and OFFSET at index 3.
   */
  fun createPageQuery(offset: Int, size: Int): RoomSQLiteQuery {
    val _sqLiteQuery: RoomSQLiteQuery = RoomSQLiteQuery.acquire(this.pageQuery,
        this.sourceQuery.argCount + 2)
    _sqLiteQuery.copyArgumentsFrom(this.sourceQuery)
    _sqLiteQuery.bindLong(_sqLiteQuery.argCount - 1, size.toLong())
    _sqLiteQuery.bindLong(_sqLiteQuery.argCount, offset.toLong())
    return _sqLiteQuery
  }

  /**
   * Returns the row count of the source query with its arguments; a cursor with no row counts as
   * 0.
   */
  fun countRows(): Int {
    this.registerObserver()
    val _count: Int
    val _sqLiteQuery: RoomSQLiteQuery = RoomSQLiteQuery.acquire(this.countQuery,
        this.sourceQuery.argCount)
    _sqLiteQuery.copyArgumentsFrom(this.sourceQuery)
    val _cursor: Cursor = this.database.query(_sqLiteQuery, null as CancellationSignal?)
    try {
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _count = _tmp
      } else {
        _count = 0
      }
    } finally {
      _cursor.close()
      _sqLiteQuery.release()
    }
    return _count
  }

  companion object {
    /**
     * Maps each remaining row of a caller-owned cursor and leaves closing to the caller. It starts
     * from the cursor's current position, so it must be given a fresh cursor to read every row. A
     * missing column throws before any row is read.
     */
    fun readRecords(cursor: Cursor): ArrayList<CyclingRecord> {
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(cursor, "cid")
      val _cursorIndexOfSid: Int = getColumnIndexOrThrow(cursor, "sid")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(cursor, "userId")
      val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(cursor, "start_time")
      val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(cursor, "end_time")
      val _cursorIndexOfMovingTime: Int = getColumnIndexOrThrow(cursor, "moving_time")
      val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(cursor, "distance")
      val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(cursor, "max_speed")
      val _cursorIndexOfAvgSpeed: Int = getColumnIndexOrThrow(cursor, "avg_speed")
      val _cursorIndexOfIsUploaded: Int = getColumnIndexOrThrow(cursor, "is_uploaded")
      val _cursorIndexOfFitPath: Int = getColumnIndexOrThrow(cursor, "fit_path")
      val _cursorIndexOfFitUrl: Int = getColumnIndexOrThrow(cursor, "fit_url")
      val _cursorIndexOfMapUrl: Int = getColumnIndexOrThrow(cursor, "map_url")
      val _cursorIndexOfBatteryUsage: Int = getColumnIndexOrThrow(cursor, "battery_usage")
      val _cursorIndexOfCalorie: Int = getColumnIndexOrThrow(cursor, "calorie")
      val _cursorIndexOfBikeId: Int = getColumnIndexOrThrow(cursor, "bike_id")
      val _cursorIndexOfAvgCadence: Int = getColumnIndexOrThrow(cursor, "avg_cadence")
      val _cursorIndexOfAvgPower: Int = getColumnIndexOrThrow(cursor, "avg_power")
      val _cursorIndexOfAvgHeartRate: Int = getColumnIndexOrThrow(cursor, "avg_heart_rate")
      val _cursorIndexOfAscentAltitude: Int = getColumnIndexOrThrow(cursor, "ascent_altitude")
      val _result: ArrayList<CyclingRecord> = ArrayList<CyclingRecord>(cursor.getCount())
      while (cursor.moveToNext()) {
        val _item: CyclingRecord
        val _tmpCid: String
        // Text columns are read into non-null types with no null check.
        _tmpCid = cursor.getString(_cursorIndexOfCid)
        val _tmpSid: String
        _tmpSid = cursor.getString(_cursorIndexOfSid)
        val _tmpUserId: Int
        _tmpUserId = cursor.getInt(_cursorIndexOfUserId)
        val _tmpStart_time: Long
        _tmpStart_time = cursor.getLong(_cursorIndexOfStartTime)
        val _tmpEnd_time: Long
        _tmpEnd_time = cursor.getLong(_cursorIndexOfEndTime)
        val _tmpMoving_time: Int
        _tmpMoving_time = cursor.getInt(_cursorIndexOfMovingTime)
        val _tmpDistance: Double
        _tmpDistance = cursor.getDouble(_cursorIndexOfDistance)
        val _tmpMax_speed: Double
        _tmpMax_speed = cursor.getDouble(_cursorIndexOfMaxSpeed)
        val _tmpAvg_speed: Double
        _tmpAvg_speed = cursor.getDouble(_cursorIndexOfAvgSpeed)
        val _tmpIs_uploaded: Boolean
        val _tmp: Int
        // Stored as an integer; any non-zero value means uploaded.
        _tmp = cursor.getInt(_cursorIndexOfIsUploaded)
        _tmpIs_uploaded = _tmp != 0
        val _tmpFit_path: String
        _tmpFit_path = cursor.getString(_cursorIndexOfFitPath)
        val _tmpFit_url: String
        _tmpFit_url = cursor.getString(_cursorIndexOfFitUrl)
        val _tmpMap_url: String
        _tmpMap_url = cursor.getString(_cursorIndexOfMapUrl)
        val _tmpBattery_usage: Float
        _tmpBattery_usage = cursor.getFloat(_cursorIndexOfBatteryUsage)
        val _tmpCalorie: Double
        _tmpCalorie = cursor.getDouble(_cursorIndexOfCalorie)
        val _tmpBike_id: Int
        _tmpBike_id = cursor.getInt(_cursorIndexOfBikeId)
        val _tmpAvg_cadence: Int
        _tmpAvg_cadence = cursor.getInt(_cursorIndexOfAvgCadence)
        val _tmpAvg_power: Int
        _tmpAvg_power = cursor.getInt(_cursorIndexOfAvgPower)
        val _tmpAvg_heart_rate: Int
        _tmpAvg_heart_rate = cursor.getInt(_cursorIndexOfAvgHeartRate)
        val _tmpAscent_altitude: Double
        _tmpAscent_altitude = cursor.getDouble(_cursorIndexOfAscentAltitude)
        _item =
            CyclingRecord(_tmpCid, _tmpSid, _tmpUserId, _tmpStart_time, _tmpEnd_time, _tmpMoving_time, _tmpDistance, _tmpMax_speed, _tmpAvg_speed, _tmpIs_uploaded, _tmpFit_path, _tmpFit_url, _tmpMap_url, _tmpBattery_usage, _tmpCalorie, _tmpBike_id, _tmpAvg_cadence, _tmpAvg_power, _tmpAvg_heart_rate, _tmpAscent_altitude)
        _result.add(_item)
      }
      return _result
    }
  }
}

/** Pages after the first are loadSize rows; a refresh tiles its start to the same size. */
private val PagingSource.LoadParams<Int>.pageSize: Int get() = loadSize
