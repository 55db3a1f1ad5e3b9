/*
 * Loads equipment types from EquipmentApi into the local DaoHolder, looks one up by code, and
 * downloads files through a FileDownloadApi. That download service is taken from Koin with this
 * repository passed as its parameter. Downloaded bytes are padded with 0xFF to a length that
 * divides by 16.
 */
package app.repository

import api.EquipmentApi
import api.FileDownloadApi
import app.dao.DaoHolder
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EquipmentRepository(
    val equipmentService: EquipmentApi,
    private val equipmentTypeDao: DaoHolder
) : KoinComponent {
    var delegate: ((Int) -> Unit)? = null
    val api: EquipmentApi get() = equipmentService

    /**
     * Created once, on the first download, under a lock so concurrent first calls share one
     * instance.
     */
    private val equipmentS3Service: FileDownloadApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FileDownloadApi>(null) { parametersOf(this@EquipmentRepository) }
    }

    /** Read on the IO dispatcher: the lookup's caller (ScanViewModel) runs on the main thread, which Room refuses. */
    suspend fun getTypeByCode(code: String) = withContext(Dispatchers.IO) { equipmentTypeDao.query(code)?.type }

    suspend fun downloadPaddedBytes(fileName: String): ByteArray? {
        val body = equipmentS3Service.downloadFile(fileName).body()
        // Pad with 0xFF bytes up to a multiple of 16
        return body?.source()?.readByteArray()?.let { byteArray ->
            val mutableList = byteArray.toMutableList()
            // Example: 20 bytes gain 12 to reach 32; 32 bytes are left as is, and an empty body
            // stays empty.
            while (mutableList.size % 16 != 0) {
                mutableList.add((-1).toByte())
            }
            mutableList.toByteArray()
        }
    }

    suspend fun syncEquipmentTypes() {
        equipmentService.getEquipmentTypes().data?.let { data ->
            if (data.isNotEmpty()) {
                // Null or empty data writes nothing, so stored types are kept.
                equipmentTypeDao.insert(*data)
            }
        }
    }

}
