/*
 * Connects the FIT SDK's decoder to a broadcaster that carries a single record listener. It
 * streams the whole file through them and then returns the points the listener gathered, in file
 * order.
 */
package app.fit

import app.model.RoutePoint
import com.garmin.fit.Decode
import com.garmin.fit.MesgBroadcaster
import java.io.File

/**
 * Decodes a ride's downloaded FIT file into its samples, the ride detail's route (the decode step
 * of DownloadFitLambda). A corrupt file throws the SDK's FitRuntimeException.
 */
class FitDecodeManager {
    fun decode(fitFile: File, recordId: String): List<RoutePoint> {
        val decode = Decode()
        val mesgBroadcaster = MesgBroadcaster(decode)
        val listener = FitMessageListener(recordId)
        mesgBroadcaster.addListener(listener)
        // use closes the stream even when decoding throws, and in that case nothing is returned.
        fitFile.inputStream().use { decode.read(it, mesgBroadcaster) }
        return listener.getMessages()
    }
}
