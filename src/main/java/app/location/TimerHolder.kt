/*
 * Every thread waiting on lock inside synchronized(lock) is woken by each tick, which takes the
 * same monitor.
 */
package app.location

import java.util.Timer

/**
 * The ride's 3-second clock: each tick wakes the threads waiting on [lock]. The timer is dropped
 * on pause and built again on resume.
 */
class TimerHolder {
    var timer: Timer? = null
    val lock = Object()

    fun tick() = synchronized(lock) { lock.notifyAll() }
}
