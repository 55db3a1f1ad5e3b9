package mqtt2

import android.os.Handler
import android.os.Looper
import logging.AppLog
import tw.com.prinevia.bikonnect2.data.mqtt.BaseData
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PendingCommand(val data: BaseData,
                     val enqueueTrigger: SendCommandAction,
                     val timeoutTrigger: () -> Any?,
                     val timeoutMillis: Long) {

    var verify: ((String) -> BaseData?)? = null
    var awaitsResponse = false
    var response: BaseData? = null
    val lock = ReentrantLock()
    val condition = lock.newCondition()

    fun dispatch() {
        enqueueTrigger()
        if (awaitsResponse)
            // With awaitsResponse set, this posts to the main looper after timeoutMillis. Nothing here
            // cancels it when a response arrives.
            Handler(Looper.getMainLooper()).postDelayed({
                // Waiters are woken first; if no response has arrived by then, the command is
                // logged and its timeout handling runs.
                lock.withLock { condition.signalAll() }
                response ?: run {
                    val logger = AppLog.logger
                    logger.tag("Mqtt Command")
                    logger.debug("timeout -> ${data.api}")
                    timeoutTrigger()
                }
            }, timeoutMillis)
    }

    // Blocks until a matching response has been signalled, or the timeout has woken it.
    fun awaitResponse(): BaseData? {
        lock.withLock {
            // The response is set under the lock before the signal, so one that came before this
            // wait began is taken at once.
            if (response == null) condition.await()
        }
        return response
    }
}
