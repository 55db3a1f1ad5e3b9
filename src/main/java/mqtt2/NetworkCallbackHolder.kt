/*
 * Pairs MQTT replies with the pending commands in a shared concurrent queue, storing the reply on
 * the matched command under that command's lock.
 */
package mqtt2

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.concurrent.withLock
import logging.AppLog

/**
 * The commands sent to the IoT module that still wait for a reply, oldest first. A command is
 * dropped from the head when its reply times out, or taken out when its reply arrives.
 */
class NetworkCallbackHolder {
    val queue = ConcurrentLinkedQueue<PendingCommand>()

    val commands: ConcurrentLinkedQueue<PendingCommand>
        get() = queue

    /**
     * Hands a reply (raw JSON) to the first waiting command whose verify accepts it, and wakes
     * that command's waiter. A reply no command accepts is dropped.
     */
    fun dispatchResponse(msg: String) {
        // The concurrent queue's iterator tolerates other threads adding or removing commands
        // during the scan.
        for (command in queue) {
            val response = try {
                // A non-null result means the command accepts the reply; an exception is logged
                // and counts as a rejection.
                command.verify?.invoke(msg)
            } catch (e: Exception) {
                AppLog.logger.logException(e)
                null
            } ?: continue
            // Only the oldest accepting command gets the reply.
            queue.remove(command)
            command.lock.withLock {
                command.response = response
                command.condition.signalAll()
            }
            return
        }
    }
}
