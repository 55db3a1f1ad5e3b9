/*
 * Ties an AsyncTimeout to a Socket, closing the socket when the timeout fires and building the
 * exception reported for it.
 */
package okio

import core.Util
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class SocketAsyncTimeout(val socket: Socket) : AsyncTimeout() {

    /**
     * Close failures are logged as warnings, not rethrown. An AssertionError is rethrown unless
     * Util.isAndroidGetsocknameError accepts it.
     */
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            if (!Util.isAndroidGetsocknameError(e)) throw e
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }

    }

    /**
     * With a null cause the result is a plain SocketTimeoutException with the message "timeout".
     */
    fun newTimeoutException(cause: IOException?): IOException {
        return SocketTimeoutException("timeout").apply {
            if (cause != null) {
                initCause(cause)
            }
        }
    }
}
