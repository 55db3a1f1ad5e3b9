package app.autorecord

import app.misc.OrientationEvent
import app.model.TodayAutoRecord
import tw.com.prinevia.bikonnect2.data.AutoRecord

/**
 * Copies a cached today record into an AutoRecord and publishes it wrapped in an OrientationEvent
 * on mutableRecords.
 */
suspend fun saveAutoRecordCoroutine(viewModel: RecordViewModel, todayRecord: TodayAutoRecord) {
    val record = AutoRecord(todayRecord.id,todayRecord.date,todayRecord.timeZone,todayRecord.rideDuration,todayRecord.totalDistance,todayRecord.imageId,todayRecord.fitUrl)
    viewModel.mutableRecords.value = OrientationEvent(record)
}
