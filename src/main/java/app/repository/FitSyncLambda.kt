/*
 * Builds a suspend block that downloads the FIT file for a key, decodes it and turns its session,
 * lap and record messages into an AutoRecordDetail. The whole block runs inside SafeCall.call. The
 * result is null when the response has no body, and also when decoding or building throws, because
 * those exceptions are logged and autoRecord is left unset.
 */
package app.repository

import com.garmin.fit.Decode
import com.garmin.fit.FitRuntimeException
import com.garmin.fit.LapMesg
import com.garmin.fit.LapMesgListener
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.RecordMesg
import com.garmin.fit.RecordMesgListener
import com.garmin.fit.SessionMesg
import kotlinx.coroutines.CoroutineScope
import logging.AppLog
import errors.SafeCall
import app.model.AutoRecordDetail
import vj.AutoRecordDetailBuilder
import vj.SessionMesgCapture
import kotlin.jvm.internal.Ref

/** Downloads the FIT file at [key] and decodes it into an [AutoRecordDetail], or null on failure. */
internal fun fitSyncLambda(
    owner: CyclingDataRepository,
    key: String,
): suspend CoroutineScope.() -> Any? = {
    SafeCall.call {
        val response = owner.apiService.downloadFile(key)
        // return@call leaves the SafeCall block with null when there is no body, before any stream
        // exists that would need closing.
        val fitStream = response.body()?.byteStream() ?: return@call null
        val decoder = owner.fitDecodeManager
        var autoRecord: AutoRecordDetail? = null
        try {
            val decode = Decode()
            val mesgBroadcaster = MesgBroadcaster(decode)
            // SessionMesgCapture receives this ref, and its element starts as null. Whatever it
            // holds after read is passed to build as the session.
            val sessionRef = Ref.ObjectRef<SessionMesg?>()
            val laps = ArrayList<LapMesg>()
            val records = ArrayList<RecordMesg>()
            mesgBroadcaster.addListener(LapMesgListener { laps.add(it) })
            mesgBroadcaster.addListener(RecordMesgListener { records.add(it) })
            mesgBroadcaster.addListener(SessionMesgCapture(sessionRef))
            // The listeners must be added before read, because read pushes each decoded message
            // through the broadcaster as it goes.
            decode.read(fitStream, mesgBroadcaster)
            autoRecord = AutoRecordDetailBuilder.build(
                sessionRef.element, laps, records
            )
        } catch (e: FitRuntimeException) {
            AppLog.logger.logException(e)
        } catch (e: Exception) {
            AppLog.logger.logException(e)
        } finally {
            // The stream is closed in finally, so it is released after success and after either
            // caught exception.
            fitStream.close()
        }
        autoRecord
    }
}
