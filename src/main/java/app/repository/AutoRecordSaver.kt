/*
 * Fetches the auto record for recordId and date from the API and replaces every cached
 * today-record with a single local copy. The copy is stamped with the current time and the API
 * response is returned unchanged.
 */
package app.repository

import app.model.TodayAutoRecord
import tw.com.prinevia.bikonnect2.data.AutoRecord

class AutoRecordSaver(
    private val repository: CyclingRepository,
    private val recordId: Int,
    private val date: String
) {
    suspend fun save(): AutoRecord {
        val response = repository.cyclingApi.getAutoRecordToday(recordId, date)
        // The delete runs only after the fetch succeeds, so a failed request leaves the old cache
        // in place.
        repository.todayAutoRecordDao.deleteAllTodayRecords()
        // Despite its name, this holds the current Unix time in seconds cut to Int, and it is
        // stored as timeStamp.
        val timeZone = (System.currentTimeMillis() / 1000L).toInt()
        val todayAutoRecord = TodayAutoRecord(
            id = response.id,
            date = response.date,
            timeZone = response.timeZone,
            rideDuration = response.rideDuration,
            totalDistance = response.totalDistance,
            imageId = response.imageId,
            fitUrl = response.fitUrl,
            timeStamp = timeZone
        )
        repository.todayAutoRecordDao.insertTodayAutoRecord(todayAutoRecord)
        return response
    }
}
