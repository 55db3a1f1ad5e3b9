/*
 * Keeps the MQTT info in the local DAO and the certificate file in the data folder in step with
 * the backend. syncMqttInfo stores fresh info first. It then calls downloadCrt only when the file
 * is missing or its MD5 differs from the stored checksum. downloadCrt writes the body while
 * holding the write lock, then checks the file against the checksum.
 */
package app.repository

import app.dao.MqttInfoDao
import logging.AppLog
import okio.buffer
import okio.sink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import api.FileDownloadApi
import api.MqttApi
import app.misc.ContextResources
import tw.com.prinevia.bikonnect2.data.MqttInfo
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.locks.ReentrantReadWriteLock

class MqttInfoRepository(
    private val mqttInfoService: MqttApi,
    private val mqttInfoDao: MqttInfoDao,
) : KoinComponent {

    /**
     * Koin injects this lazily, with this repository as the parameter, so it is resolved on the
     * first certificate download.
     */
    private val crtDownloadService: FileDownloadApi by inject { parametersOf(this) }

    /**
     * Only its write lock is taken, around writing the certificate file.
     */
    private val fileLock = ReentrantReadWriteLock()

    fun getMqttInfo(): MqttInfo? {
        return mqttInfoDao.loadMqttInfo()
    }

    suspend fun syncMqttInfo() {
        val info = mqttInfoService.getMqttInfo()
        mqttInfoDao.insertMqttInfo(info)
        // The info is reloaded from the DAO, so the checksum compared is the stored one; sync
        // stops without downloading if nothing loads.
        val latestMqttInfo = mqttInfoDao.loadMqttInfo() ?: return
        val crtFile = ContextResources.mInstance.getDataFolder()
        // Only download the certificate again when it is missing or its checksum differs
        if (crtFile.exists() && checkMd5(latestMqttInfo.checksum, crtFile.readBytes())) {
            return
        } else {
            downloadCrt()
        }
    }

    private suspend fun downloadCrt() {
        val mqttInfo = mqttInfoDao.loadMqttInfo() ?: return
        val crtDownloadUrl = mqttInfo.crtDownloadUrl
        val downloadResponse = crtDownloadService.downloadFile(crtDownloadUrl)

        var targetFile: File? = null
        val tempFile = ContextResources.mInstance.getDataFolder()
        // The !! throws if the response has no body, and that happens before the lock is taken.
        val downloadBody = downloadResponse.body()!!
        fileLock.writeLock().lock()
        try {
            // If the file is absent and cannot be created, IllegalAccessException escapes, and the
            // finally block still releases the lock.
            if (!tempFile.exists() && !tempFile.createNewFile()) {
                throw IllegalAccessException("\u7121\u6cd5\u7522\u751f\u6a94\u6848")
            }
            tempFile.sink()
                .buffer()
                .apply {
                    // sink opens without append, so writeAll replaces any earlier file content
                    // with the whole response source.
                    writeAll(downloadBody.source())
                    close()
                }
            // This is set only after a complete write, so an IOException leaves it null and skips
            // the checksum check.
            targetFile = tempFile
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            fileLock.writeLock().unlock()
        }

        targetFile?.let {
            val bytes = targetFile!!.readBytes()
            // A mismatch throws RuntimeException out through syncMqttInfo to its caller.
            if (!checkMd5(mqttInfo.checksum, bytes)) {
                throw RuntimeException("download crt file fail.")
            }
        }
    }

    private fun checkMd5(apiMD5: String, bytes: ByteArray): Boolean {
        val bytesDigest = MessageDigest.getInstance("MD5").digest(bytes)
        // Each byte becomes two lowercase hex digits (byte 0x0A gives "0a"), and the whole string
        // is then uppercased so the comparison ignores case.
        val fileMD5 = bytesDigest.joinToString("") { "%02x".format(it) }
            .uppercase(Locale.ROOT)
        val logger = AppLog.logger
        logger.setTag("checkMD5")
        logger.logDebug("apiMD5: ${apiMD5.uppercase(Locale.ROOT)},fileMD5: $fileMD5 ")
        return apiMD5.uppercase(Locale.ROOT) == fileMD5
    }
}
