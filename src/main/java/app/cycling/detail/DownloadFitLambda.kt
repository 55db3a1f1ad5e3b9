/*
 * Gets a ride's route points. Stored raw records for the record's sid are returned at once. Only
 * when none are stored is the FIT file downloaded into the app's files folder as "<sid>.fit" and
 * decoded with the FIT SDK. Its points are then saved through cyclingDataDao before being
 * returned.
 */
package app.cycling.detail

import app.fit.FitMessageListener
import app.model.RoutePoint
import com.garmin.fit.Decode
import com.garmin.fit.MesgBroadcaster
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class DownloadFitLambda(private val record: CyclingRecord, private val viewModel: AutoRecordViewModel2) {

    suspend operator fun invoke(): List<RoutePoint> {
        val recordId = record.sid
        var data: List<RoutePoint> = viewModel.cyclingDataRepository.getRawRecords(recordId)
        if (data.isNotEmpty()) return data
        val localFolder = viewModel.appContext.filesDir
        val localFile = "$recordId.fit"
        // A null download result ends the call with a RuntimeException, and nothing is decoded or
        // stored.
        val fitFile = viewModel
            .cyclingDataRepository
            .downloadFile(
                localFolder,
                localFile,
                record.fitUrl,
                null
            ) ?: throw RuntimeException("download fit file fail")


        val decode = Decode()
        val mesgBroadcaster = MesgBroadcaster(decode)
        val listener = FitMessageListener(recordId)
        val fileIs = fitFile.inputStream()

        mesgBroadcaster.addListener(listener)
        decode.read(fileIs, mesgBroadcaster)

        fileIs.close()

        data = listener.getMessages().toList()

        viewModel.cyclingDataRepository.cyclingDataDao.insertAll(data)

        return data
    }
}
