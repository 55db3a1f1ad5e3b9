/*
 * Fetches cycling records with a null argument and stores the paging info tagged CYCLING. Each
 * record is marked uploaded and then saved; when the response has no data, the function returns
 * null.
 */
package app.repository

import app.model.PagingType

class CyclingRecordSync(private val owner: CyclingRepository) {
    suspend fun sync(): Unit? {
        val data = owner.fetchApiDataList(null)
        data.paging?.let { paging ->
            paging.type = PagingType.CYCLING
            owner.insertPaging(paging)
        }
        return data.data?.let { cyclingRecords ->
            cyclingRecords.forEach {
                it.isUploaded = true
                owner.saveRecord(it)
            }
        }
    }
}
