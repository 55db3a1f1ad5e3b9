/*
 * Reads the inbound bytes of one HTTP/2 stream as an okio Source, locking on the stream object
 * around all shared state. read takes buffered data out under that lock and reports consumed bytes
 * to the stream and connection for flow control. When nothing is buffered, read waits and then
 * retries. close marks the source closed, drops unread bytes while still crediting them to flow
 * control, and wakes threads waiting on the stream.
 */
package app.stream

import okhttp3.internal.http2.StreamResetException
import okio.Buffer
import okio.Source
import okio.Timeout
import java.io.IOException

/** A source which reads the inbound data of a stream.  */
class StreamSource(
    val stream: StreamOwner,
    val readLimit: Long,
    var finished: Boolean
) : Source {
    /** This buffer holds inbound data that is ready to be read.  */
    val readBuffer: Buffer = Buffer()

    val writeBuffer: Buffer = Buffer()
    var closed: Boolean = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }

        while (true) {
            var errorException: IOException?
            var readBytes: Long
            var readyToRead = true
            synchronized(stream) {
                stream.readTimeout.enter()
                try {
                    // An error is only raised while the stream is unfinished, and buffered data is
                    // still handed out first: the error is thrown on the call that finds
                    // readBuffer empty.
                    errorException = if (stream.errorCode != null && !finished) {
                        stream.errorException ?: StreamResetException(stream.errorCode!!)
                    } else {
                        null
                    }
                    if (closed) {
                        throw IOException("stream closed")
                    }
                    if (readBuffer.size > 0L) {
                        readBytes = readBuffer.read(sink, minOf(byteCount, readBuffer.size))
                        val unacknowledgedBytesRead = stream.bytesRead + readBytes -
                                stream.bytesAcknowledged
                        stream.bytesRead += readBytes
                        // A window update is sent once unacknowledged reads reach half the peer's
                        // initial window. With a window of 65535 the threshold is 32767, so reads
                        // totalling 35000 send an update for 35000 and move the acknowledged mark
                        // up to them.
                        if (errorException == null &&
                            unacknowledgedBytesRead >=
                            stream.connection.peerSettings.getInitialWindowSize() / 2
                        ) {
                            stream.connection.writeWindowUpdateLater(stream.id, unacknowledgedBytesRead)
                            stream.bytesAcknowledged = stream.bytesRead
                        }
                    } else if (!finished && errorException == null) {
                        stream.waitForReadAvailability()
                        // Setting readyToRead false makes the loop re-check error, close and
                        // buffer state after waiting.
                        readyToRead = false
                        readBytes = -1L
                    } else {
                        readBytes = -1L
                    }
                } finally {
                    stream.readTimeout.exit()
                }
            }
            if (!readyToRead) continue

            // Either data was read or an error/end of stream is detected.
            if (readBytes != -1L) {
                stream.connection.updateConnectionFlowControl(readBytes)
                return readBytes
            }

            // Check for an error/end of stream.
            if (errorException != null) throw errorException!!
            return -1L
        }
    }

    override fun timeout(): Timeout = stream.readTimeout

    @Throws(IOException::class)
    override fun close() {
        val bytesDiscarded: Long
        synchronized(stream) {
            closed = true
            bytesDiscarded = readBuffer.size
            readBuffer.clear()
            (stream as Object).notifyAll()
        }
        // Discarded bytes were never delivered by read, so they are credited here and the
        // connection window still counts them as consumed.
        if (bytesDiscarded > 0L) {
            stream.connection.updateConnectionFlowControl(bytesDiscarded)
        }
        stream.cleanup()
    }
}
