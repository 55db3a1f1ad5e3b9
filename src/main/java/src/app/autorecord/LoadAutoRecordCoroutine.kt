/*
 * Decides whether today's cached auto record can be shown or a new one must be requested for the
 * bike. Only the first stored record for today counts, and it is reused when it is under an hour
 * old; otherwise the repository result goes into bikeState, with the device's standard UTC offset
 * in whole hours.
 */
package app.autorecord

import android.icu.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import tw.com.prinevia.bikonnect2.data.Bike

suspend fun loadAutoRecordCoroutine(viewModel: RecordViewModel, bike: Bike) {
    // Epoch seconds, the unit the one-hour check compares timeStamp in.
    val currentTime = (System.currentTimeMillis() / 1000).toInt()
    val todayRecordDao = viewModel.repository.todayRecordDao
    val todayRecord = if (todayRecordDao.loadTodayAutoRecords().isNotEmpty()) {
        todayRecordDao.loadTodayAutoRecords().first()
    } else {
        null
    }
    if (todayRecord == null) {
        // rawOffset leaves out daylight saving and toHours truncates, so +5:30 gives 19,800,000 ms
        // and then "5".
        val offsetHours = TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().rawOffset.toLong()).toString()
        viewModel.bikeState.value = viewModel.repository.saveRecord(bike.id, offsetHours)
    } else {
        // E.g. now 10,000 and a stored 7,000 give 3,000, which is under 3600, so the record is
        // reused.
        val timeDifference = currentTime - todayRecord.timeStamp
        // A stored record younger than an hour is reused instead of asking the server again
        if (timeDifference < 3600) {
            // Only this branch switches to Main; the others set bikeState from the caller's
            // dispatcher, which is IO via restartAutoRecordCoroutine.
            withContext(Dispatchers.Main) { saveAutoRecordCoroutine(viewModel, todayRecord) }
        } else {
            val offsetHours = TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().rawOffset.toLong()).toString()
            viewModel.bikeState.value = viewModel.repository.saveRecord(bike.id, offsetHours)
        }
    }
}
