/*
 * Downloads a file from a URL into a given directory, and reads stored route points by id through
 * the lock-holding DAO. The response is fetched first, outside any lock. It is then written under
 * the write side of a read-write lock, so only one write runs at a time. The download API is taken
 * from Koin on first use.
 */
package app.repository

import api.FileDownloadApi
import app.dao.LockStatementHolder
import app.fit.FitDecodeManager
import app.model.RoutePoint
import java.io.File
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import okio.buffer
import okio.sink
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CyclingDataRepository(
    val cyclingDataDao: LockStatementHolder,
    val fitDecodeManager: FitDecodeManager
) : KoinComponent {
    val apiService by lazy { get<FileDownloadApi>() }
    private val fileLock = ReentrantReadWriteLock()
    var progressCallback: ((Any?) -> Any?)? = null
    suspend fun downloadFile(
        downloadPath: File,
        fileName: String,
        url: String,
        byteCount: ((Any?) -> Any?)?
    ): File? {
        progressCallback = byteCount
        // Throws if the response has no body.
        val body = apiService.downloadFile(url).body()!!

        // 寫入檔案，只允許同時一個進行中，確保線程安全
        fileLock.writeLock().withLock {
            try {
                val file = File(downloadPath, fileName)
                // An existing file is kept and written over from its start. A failed creation
                // raises IllegalAccessException, which is not an IOException, so it escapes the
                // catch below.
                if (!file.exists()) {
                    val createFileAllocateSuccess = file.createNewFile()
                    if (!createFileAllocateSuccess)
                        throw IllegalAccessException("無法產生檔案")
                }
                val sink = file.sink().buffer()
                sink.writeAll(body.source())
                sink.close()

                return file
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached only when writing raised an IOException, which is printed first.
        return null
    }

    fun getRawRecords(id: String): ArrayList<RoutePoint> {
        return cyclingDataDao.raw(id)
    }
}
