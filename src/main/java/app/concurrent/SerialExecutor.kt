package app.concurrent

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * In mode 0 forwards each task to a delegate executor and reports a rejected task; in the other
 * modes queues the tasks and hands them on one at a time.
 */
@Suppress("UNCHECKED_CAST")
class SerialExecutor : Executor {
    val mMode: Int

    // Mode 0 and 2: delegate executor; mode 1: lock; mode 3: task queue.
    val delegate: Any

    // Mode 0: task holder; modes 1 and 2: task queue; mode 3: executor service.
    val tasks: Any

    // Mode 0: cancellation target; mode 1: executor; modes 2 and 3: running task.
    var current: Any? = null

    // Mode 0: failure target; mode 1: running task; modes 2 and 3: lock.
    var guard: Any? = null

    constructor(executor: Executor, taskHolder: i9.g1_2, cancellation: m8.f_2, failureTarget: m9.g_2) {
        mMode = 0
        delegate = executor
        tasks = taskHolder
        current = cancellation
        guard = failureTarget
    }

    constructor(executor: Executor) {
        mMode = 2
        delegate = executor
        tasks = ArrayDeque<Runnable>()
        guard = Any()
    }

    constructor(executor: ExecutorService) {
        mMode = 3
        tasks = executor
        delegate = ArrayDeque<Runnable>()
        guard = Any()
    }

    constructor(executor: f0.a_2) {
        mMode = 1
        delegate = Any()
        tasks = ArrayDeque<Runnable>()
        current = executor
    }

    fun scheduleNext() {
        when (mMode) {
            1 -> {
                synchronized(delegate) {
                    val nextTask: Runnable? = (tasks as ArrayDeque<Runnable>).poll()
                    guard = nextTask
                    if (nextTask != null) {
                        (current as f0.a_2).execute(nextTask)
                    }
                }
            }
            2 -> {
                synchronized(guard!!) {
                    val nextTask: Runnable? = (tasks as ArrayDeque<Runnable>).poll()
                    current = nextTask
                    if (nextTask != null) {
                        (delegate as Executor).execute(nextTask)
                    }
                }
            }
            else -> {
                val nextTask: Runnable? = (delegate as ArrayDeque<Runnable>).poll()
                current = nextTask
                if (nextTask != null) {
                    (tasks as ExecutorService).execute(nextTask)
                }
            }
        }
    }

    override fun execute(runnable: Runnable) {
        when (mMode) {
            0 -> {
                val executor: Executor = delegate as Executor
                try {
                    executor.execute(runnable)
                    return
                } catch (e: RuntimeException) {
                    if (((tasks as i9.g1_2).s as m9.m_2).k()) {
                        (current as m8.f_2).n()
                    } else {
                        (guard as m9.g_2).a(e)
                    }
                    throw e
                }
            }
            1 -> {
                synchronized(delegate) {
                    (tasks as ArrayDeque<Runnable>).add(a6.a_2(16, this, runnable))
                    if (guard == null) scheduleNext()
                }
            }
            2 -> {
                synchronized(guard!!) {
                    (tasks as ArrayDeque<Runnable>).offer(l0.d_2(5, runnable, this))
                    if (current == null) scheduleNext()
                }
            }
            else -> {
                synchronized(guard!!) {
                    (delegate as ArrayDeque<Runnable>).add(eb.c_2(26, this, runnable))
                    if (current == null) scheduleNext()
                }
            }
        }
    }
}
