package mqtt2

import android.os.Handler
import android.os.Looper
import app.bike.dispatch.ActionInvoker
import app.dispatch.RunnableDispatch
import tw.com.prinevia.bikonnect2.data.mqtt.BaseData
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PendingCommand(val data: BaseData,
                     val enqueueTrigger: SendCommandAction,
                     val timeoutTrigger: ActionInvoker,
                     val timeoutMillis: Long) {

    var responseMatcher: ((String) -> BaseData?)? = null
    var retry = false
    var response: BaseData? = null
    val lock = ReentrantLock()
    val condition = lock.newCondition()

    fun dispatch() {
        enqueueTrigger()
        if (retry)
            // With retry set, this posts to the main looper after timeoutMillis. Nothing here
            // cancels it when a response arrives.
            Handler(Looper.getMainLooper()).postDelayed(RunnableDispatch(24, this), timeoutMillis)
    }

    // Blocks until a matching response has been signalled.
    fun awaitResponse(): BaseData? {
        lock.withLock {
            // Set response before signalling under the lock; a signal sent before this await
            // begins is not remembered, so the wait continues.
            condition.await()
        }
        return response
    }
}
