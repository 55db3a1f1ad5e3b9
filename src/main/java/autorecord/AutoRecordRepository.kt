/*
 * A suspending contract that turns one auto-record entry into its decoded trip detail.
 */
package autorecord

import app.model.AutoRecordDetail
import tw.com.prinevia.bikonnect2.data.AutoRecord

/** The detail of an auto-recorded trip (laps, points and totals), read from the trip's FIT file. */
interface AutoRecordRepository {
    suspend fun fetchAutoRecord(autoRecord: AutoRecord): AutoRecordDetail
}
