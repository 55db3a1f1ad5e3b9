/*
 * Flags every stored cycling record as uploaded when a login exists and none is flagged yet, then
 * posts the login state.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import tw.com.prinevia.bikonnect2.data.Authentication

class MarkUploadedRecordsJob(
    private val owner: LoginViewModel
 ) :  suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Only the last stored authentication matters; an empty table gives null, so isLogin is
        // false.
        val record : Authentication? = owner.authenticationRepository.authenticationDao.loadAllAuthentications().lastOrNull()

        val isLogin =  record!= null

        if(isLogin) {
            val repo = owner.cyclingRecordRepository
            val allRecords = repo.getAllRecords()
            val uploadedRecords = allRecords.filter { it.isUploaded }
            // None of the stored records is flagged as uploaded yet: flag all of them
            if (uploadedRecords.isEmpty() && allRecords.isNotEmpty()) {
                allRecords.forEach { record ->
                    record.isUploaded = true
                    repo.saveRecord(record)
                }
            }
        }
        // Posted on both paths, so observers get false even when no login exists.
        owner.mutableSyncResult.postValue(isLogin)
    }

}
