/*
 * Joins the cycling web API with Room storage for rides, paging state and totals. Reads go
 * straight through Room cursors and prepared statements on the DAOs' databases, and each write is
 * wrapped in beginTransaction, setTransactionSuccessful and endTransaction, so an exception rolls
 * it back. statistics is a LiveData that re-queries whenever its tables change, while
 * deleteRecord, fetchApiDataList and uploadFitFile first talk to the server. The methods that
 * assert no suspending transaction must not be called from inside a withTransaction block.
 */
package app.repository

import api.CyclingApi
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.dao.ServiceStatementHolder
import app.dao.VendorStatementHolder
import java.util.concurrent.Callable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import tw.com.prinevia.bikonnect2.data.CyclingStatistics
import app.dao.PagingDao
import app.dao.PagingDao2
import app.dao.TodayAutoRecordDao
import app.dao.UserDao
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.data.ApiDataList
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.data.Paging

class CyclingRepository(val cyclingRecordDao: VendorStatementHolder, val pagingDao: PagingDao, val cyclingStatisticsDao: ServiceStatementHolder, val userDao: UserDao, val todayAutoRecordDao: TodayAutoRecordDao, val cyclingApiService: CyclingApi) {

    /**
     * Built once per repository: the same acquired query object is reused on every re-run, and a
     * re-run happens whenever cycling_statistics or authentication changes; the false argument
     * means the callable runs outside a transaction.
     */
    val statistics = RoomSQLiteQuery.acquire("SELECT * from cycling_statistics INNER JOIN authentication ON id = user_id", 0).let { query ->
        cyclingStatisticsDao.database.invalidationTracker.createLiveData(
            arrayOf("cycling_statistics", "authentication"),
            false,
            Callable {
                // The first joined row, or null when there is none.
                query(cyclingStatisticsDao.database, query, false, null).use { c ->
                    if (!c.moveToFirst()) null
                    else CyclingStatistics(c.getInt(getColumnIndexOrThrow(c, "id")),
                        c.getDouble(getColumnIndexOrThrow(c, "total_distance")),
                        c.getInt(getColumnIndexOrThrow(c, "total_cycling_number")))
                }
            }
        )
    }

    /**
     * Three read-only aliases; the first two return the same API instance.
     */
    val cyclingApi get() = cyclingApiService
    val cyclingService get() = cyclingApiService
    val statisticsDao get() = cyclingStatisticsDao

    suspend fun runOnIoDispatcher() {
        withContext(Dispatchers.IO) {

        }
    }

    /**
     * Deletes on the server first, so if that call throws, the local row is left untouched; the
     * local delete matches by cid, while the server call uses sid.
     */
    suspend fun deleteRecord(record: CyclingRecord): Boolean {
        cyclingApiService.deleteCyclingRecord(record.sid)
        val dao = cyclingRecordDao
        val database = dao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // setTransactionSuccessful runs only after the delete succeeds, so an exception makes
        // endTransaction roll back; the pooled statement is released either way.
        val deletedCount = try {
            val statementHolder = dao.deleteStatement
            val statement = statementHolder.acquire()
            val count = try {
                statement.bindString(1, record.cid)
                statement.executeUpdateDelete()
            } finally {
                statementHolder.release(statement)
            }
            database.setTransactionSuccessful()
            count
        } finally {
            database.endTransaction()
        }
        // True when at least one row matched the cid, false when none did.
        return deletedCount > 0
    }

    /**
     * Looks up the stored paging of the same type and copies its id, so the insert addresses that
     * row rather than a new one; with no stored row, the id stays as given.
     */
    fun insertPaging(paging: Paging): Boolean {
        val type = paging.type
        // Throws ClassCastException when pagingDao is not a PagingDao2.
        val dao = pagingDao as PagingDao2
        dao.loadPaging(type)?.let {
            paging.id = it.id
        }
        val database = dao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        val rowId = try {
            val id = dao.insertionAdapter.insertAndReturnId(paging)
            database.setTransactionSuccessful()
            id
        } finally {
            database.endTransaction()
        }
        // Only a positive row id counts as success; a rejected insert reports -1 and gives false.
        return rowId > 0L
    }

    /**
     * Uploaded rides only, newest start_time first.
     */
    fun getUploadedRecords(): ArrayList<CyclingRecord> =
        queryRecords("SELECT * from cycling where is_uploaded=1 ORDER BY start_time DESC")

    /** Every stored record, uploaded or not. */
    fun getAllRecords(): ArrayList<CyclingRecord> = queryRecords("SELECT * from cycling")

    /**
     * Maps every row of the given statement to a CyclingRecord; sql must select all cycling
     * columns and take no parameters, since the query is acquired with zero bindings.
     */
    private fun queryRecords(sql: String): ArrayList<CyclingRecord> {
        val dao = cyclingRecordDao
        val query = RoomSQLiteQuery.acquire(sql, 0)
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        try {
            // Column positions are looked up once before the loop, so a missing column throws
            // IllegalArgumentException before any row is read.
            val cidIndex = getColumnIndexOrThrow(cursor, "cid")
            val sidIndex = getColumnIndexOrThrow(cursor, "sid")
            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
            val startTimeIndex = getColumnIndexOrThrow(cursor, "start_time")
            val endTimeIndex = getColumnIndexOrThrow(cursor, "end_time")
            val movingTimeIndex = getColumnIndexOrThrow(cursor, "moving_time")
            val distanceIndex = getColumnIndexOrThrow(cursor, "distance")
            val maxSpeedIndex = getColumnIndexOrThrow(cursor, "max_speed")
            val avgSpeedIndex = getColumnIndexOrThrow(cursor, "avg_speed")
            val isUploadedIndex = getColumnIndexOrThrow(cursor, "is_uploaded")
            val fitPathIndex = getColumnIndexOrThrow(cursor, "fit_path")
            val fitUrlIndex = getColumnIndexOrThrow(cursor, "fit_url")
            val mapUrlIndex = getColumnIndexOrThrow(cursor, "map_url")
            val batteryUsageIndex = getColumnIndexOrThrow(cursor, "battery_usage")
            val calorieIndex = getColumnIndexOrThrow(cursor, "calorie")
            val bikeIdIndex = getColumnIndexOrThrow(cursor, "bike_id")
            val avgCadenceIndex = getColumnIndexOrThrow(cursor, "avg_cadence")
            val avgPowerIndex = getColumnIndexOrThrow(cursor, "avg_power")
            val avgHeartRateIndex = getColumnIndexOrThrow(cursor, "avg_heart_rate")
            val ascentAltitudeIndex = getColumnIndexOrThrow(cursor, "ascent_altitude")
            // Sized to the cursor's row count, so the list does not need to grow while filling.
            val records = ArrayList<CyclingRecord>(cursor.count)
            while (cursor.moveToNext()) {
                records.add(
                    CyclingRecord(
                        cursor.getString(cidIndex),
                        cursor.getString(sidIndex),
                        cursor.getInt(userIdIndex),
                        cursor.getLong(startTimeIndex),
                        cursor.getLong(endTimeIndex),
                        cursor.getInt(movingTimeIndex),
                        cursor.getDouble(distanceIndex),
                        cursor.getDouble(maxSpeedIndex),
                        cursor.getDouble(avgSpeedIndex),
                        cursor.getInt(isUploadedIndex) != 0,
                        cursor.getString(fitPathIndex),
                        cursor.getString(fitUrlIndex),
                        cursor.getString(mapUrlIndex),
                        cursor.getFloat(batteryUsageIndex),
                        cursor.getDouble(calorieIndex),
                        cursor.getInt(bikeIdIndex),
                        cursor.getInt(avgCadenceIndex),
                        cursor.getInt(avgPowerIndex),
                        cursor.getInt(avgHeartRateIndex),
                        cursor.getDouble(ascentAltitudeIndex)
                    )
                )
            }
            return records
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws; the
            // release pairs with the acquire above.
            cursor.close()
            query.release()
        }
    }

    /**
     * Uses the paged endpoint when a sid is given; when sid is null, or that call yields null, it
     * falls back to the full list.
     */
    suspend fun fetchApiDataList(sid: String?): ApiDataList<CyclingRecord> {
        return if (sid != null) {
            cyclingApiService.getCyclingRecordsPage(sid)
        } else {
            null
        } ?: cyclingApiService.getCyclingRecords()
    }

    /**
     * Uploads the file at fitPath as the multipart part named file, alongside the bike id sent as
     * a text body, and returns the record the server sends back.
     */
    suspend fun uploadFitFile(record: CyclingRecord): CyclingRecord {
        val file = File(record.fitPath)
        // Both parts carry the multipart/form-data media type; toMediaTypeOrNull yields null for
        // an unparsable type, which leaves the body untyped.
        val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)
        val bikeIdBody = record.bikeId.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        return cyclingApiService.uploadCyclingRecord(bikeIdBody, filePart)
    }

    /**
     * Stores a record under its sid: when a row with the same sid already exists, its cid is
     * copied over, so the saved record keeps the cid already stored for that sid.
     */
    fun saveRecord(record: CyclingRecord) {
        val sid = record.sid
        val dao = cyclingRecordDao
        // If several rows share the sid, only the first matching row is used.
        val query = RoomSQLiteQuery.acquire("SELECT * from cycling where sid=?", 1)
        query.bindString(1, sid)
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        val cachedRecord: CyclingRecord?
        try {
            val cidIndex = getColumnIndexOrThrow(cursor, "cid")
            val sidIndex = getColumnIndexOrThrow(cursor, "sid")
            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
            val startTimeIndex = getColumnIndexOrThrow(cursor, "start_time")
            val endTimeIndex = getColumnIndexOrThrow(cursor, "end_time")
            val movingTimeIndex = getColumnIndexOrThrow(cursor, "moving_time")
            val distanceIndex = getColumnIndexOrThrow(cursor, "distance")
            val maxSpeedIndex = getColumnIndexOrThrow(cursor, "max_speed")
            val avgSpeedIndex = getColumnIndexOrThrow(cursor, "avg_speed")
            val isUploadedIndex = getColumnIndexOrThrow(cursor, "is_uploaded")
            val fitPathIndex = getColumnIndexOrThrow(cursor, "fit_path")
            val fitUrlIndex = getColumnIndexOrThrow(cursor, "fit_url")
            val mapUrlIndex = getColumnIndexOrThrow(cursor, "map_url")
            val batteryUsageIndex = getColumnIndexOrThrow(cursor, "battery_usage")
            val calorieIndex = getColumnIndexOrThrow(cursor, "calorie")
            val bikeIdIndex = getColumnIndexOrThrow(cursor, "bike_id")
            val avgCadenceIndex = getColumnIndexOrThrow(cursor, "avg_cadence")
            val avgPowerIndex = getColumnIndexOrThrow(cursor, "avg_power")
            val avgHeartRateIndex = getColumnIndexOrThrow(cursor, "avg_heart_rate")
            val ascentAltitudeIndex = getColumnIndexOrThrow(cursor, "ascent_altitude")
            cachedRecord = if (cursor.moveToFirst()) {
                CyclingRecord(
                    cursor.getString(cidIndex),
                    cursor.getString(sidIndex),
                    cursor.getInt(userIdIndex),
                    cursor.getLong(startTimeIndex),
                    cursor.getLong(endTimeIndex),
                    cursor.getInt(movingTimeIndex),
                    cursor.getDouble(distanceIndex),
                    cursor.getDouble(maxSpeedIndex),
                    cursor.getDouble(avgSpeedIndex),
                    cursor.getInt(isUploadedIndex) != 0,
                    cursor.getString(fitPathIndex),
                    cursor.getString(fitUrlIndex),
                    cursor.getString(mapUrlIndex),
                    cursor.getFloat(batteryUsageIndex),
                    cursor.getDouble(calorieIndex),
                    cursor.getInt(bikeIdIndex),
                    cursor.getInt(avgCadenceIndex),
                    cursor.getInt(avgPowerIndex),
                    cursor.getInt(avgHeartRateIndex),
                    cursor.getDouble(ascentAltitudeIndex)
                )
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
        // With no cached row, the record keeps the cid it arrived with.
        if (cachedRecord != null) {
            record.cid = cachedRecord.cid
        }
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The returned row id is ignored, so this method reports nothing about whether the
            // insert took effect.
            dao.statement.insertAndReturnId(record)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
