package app.repository

import api.EquipmentApi
import api.FileDownloadApi
import app.dao.EquipmentTypeDaoHolder
import app.firmware.UpdateViewModelCallback
import app.providers.Provider
import kotlin.LazyThreadSafetyMode
import org.koin.core.parameter.parametersOf

class EquipmentRepository(
    private val equipmentService: EquipmentApi,
    private val equipmentTypeDao: EquipmentTypeDaoHolder
) : Provider {
    var delegate: UpdateViewModelCallback? = null

    /**
     * Built once on first use, even when first reached from several threads; this repository is
     * passed to Koin as the construction parameter.
     */
    private val equipmentS3Service: FileDownloadApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        koin().get<FileDownloadApi>(null) { parametersOf(this@EquipmentRepository) }
    }

    suspend fun getTypeByCode(code: String) = equipmentTypeDao.query(code)?.type

    suspend fun downloadPaddedBytes(fileName: String): ByteArray? {
        val body = equipmentS3Service.downloadFile(fileName).body()
        // Pad with 0xFF bytes up to a multiple of 16
        return body?.source()?.readByteArray()?.let { byteArray ->
            val mutableList = byteArray.toMutableList()
            // A 20-byte file gains 12 bytes of 0xFF and becomes 32 bytes; a 32-byte or empty file
            // is returned unchanged.
            while (mutableList.size % 16 != 0) {
                mutableList.add((-1).toByte())
            }
            mutableList.toByteArray()
        }
    }

    suspend fun syncEquipmentTypes() {
        equipmentService.getEquipmentTypes().data?.let { data ->
            if (data.isNotEmpty()) {
                // An empty or null list leaves the stored types untouched.
                equipmentTypeDao.insert(*data)
            }
        }
    }

}
