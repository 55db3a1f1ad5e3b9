/*
 * Fetches the auto records for one user over the seven days ending on the period's date, returning
 * null when the response carries no data.
 */
package app.repository

import app.model.DateRange
import tw.com.prinevia.bikonnect2.data.AutoRecord

class AutoRecordsLambda(
    private val cyclingRepository: CyclingRepository,
    private val userId: Int,
    private val period: DateRange
) {
    suspend operator fun invoke(): List<AutoRecord>? {
        return cyclingRepository.cyclingService.getAutoRecords(
            userId,
            period.date.minusDays(6).format(DateRange.formatter),
            period.date.format(DateRange.formatter)
        ).data?.toList()
    }
}
