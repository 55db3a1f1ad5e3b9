/*
 * Wraps each response body so that reading it drives a percentage callback; progress is counted as
 * the consumer reads, not when the response arrives.
 */
package network

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Reports a download's progress, in percent of the body's length, to [onProgressChanged] as the
 * body is read. Bodies of unknown length report nothing.
 */
class ProgressInterceptor : Interceptor {
    var onProgressChanged: ((Int) -> Unit)? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body passes through unchanged.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressBody(body)).build()
    }

    private inner class ProgressBody(private val body: ResponseBody) : ResponseBody() {
        /**
         * Built once per body, so every source() call shares one counter.
         */
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var read = 0L
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val n = super.read(sink, byteCount)
                    val length = body.contentLength()
                    if (n > 0) read += n
                    // With length 2000 and 500 bytes read, this reports 25; the end-of-stream read
                    // (-1) adds nothing and repeats the last percentage. The callback is looked up
                    // on every read, so one set later still fires.
                    if (length > 0) onProgressChanged?.invoke((read * 100 / length).toInt())
                    return n
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun source(): BufferedSource = source
    }
}
