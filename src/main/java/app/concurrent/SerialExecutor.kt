/*
 * Each constructor fixes a mode and gives the three untyped fields a meaning. In the serial modes,
 * execute queues a wrapper that calls scheduleNext once the task finishes, even if it throws.
 * scheduleNext polls the next wrapper, records it as running and hands it to the executor. This
 * keeps at most one task in flight, and the chain stops when the queue is empty.
 */
package app.concurrent

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * In mode 0 forwards each task to a delegate executor and reports a rejected task; in the other
 * modes queues the tasks and hands them on one at a time.
 */
@Suppress("UNCHECKED_CAST")
class SerialExecutor : Executor {
    /**
     * Never changes after the constructor; it decides how delegate, tasks, current and guard are
     * cast.
     */
    val mMode: Int

    // Mode 0 and 2: delegate executor; mode 1: lock; mode 3: task queue.
    val delegate: Any

    // Mode 0: task holder; modes 1 and 2: task queue; mode 3: executor service.
    val tasks: Any

    // Mode 0: cancellation target; mode 1: executor; modes 2 and 3: running task.
    var current: Any? = null

    // Mode 0: failure target; mode 1: running task; modes 2 and 3: lock.
    var guard: Any? = null

    constructor(executor: Executor, taskHolder: CancellationToken, cancellation: CancellationTokenSource, failureTarget: TaskCompletionSource<*>) {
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

    constructor(executor: Executor, lock: Any) {
        mMode = 1
        delegate = lock
        tasks = ArrayDeque<Runnable>()
        current = executor
    }

    /**
     * The polled task is stored as the running one, or null when the queue is empty. A null there
     * is what lets the next execute restart the chain.
     */
    fun scheduleNext() {
        when (mMode) {
            1 -> {
                synchronized(delegate) {
                    val nextTask: Runnable? = (tasks as ArrayDeque<Runnable>).poll()
                    guard = nextTask
                    if (nextTask != null) {
                        (current as Executor).execute(nextTask)
                    }
                }
            }
            2 -> {
                // Java monitors are reentrant, so the call from execute, which already holds this
                // lock, does not block.
                synchronized(guard!!) {
                    val nextTask: Runnable? = (tasks as ArrayDeque<Runnable>).poll()
                    current = nextTask
                    if (nextTask != null) {
                        (delegate as Executor).execute(nextTask)
                    }
                }
            }
            else -> {
                synchronized(guard!!) {
                    val nextTask: Runnable? = (delegate as ArrayDeque<Runnable>).poll()
                    current = nextTask
                    if (nextTask != null) {
                        (tasks as ExecutorService).execute(nextTask)
                    }
                }
            }
        }
    }

    override fun execute(runnable: Runnable) {
        when (mMode) {
            0 -> {
                val executor: Executor = delegate as Executor
                // If the delegate throws a RuntimeException and the token has cancellation
                // requested, the source is cancelled. Otherwise the exception fails the
                // TaskCompletionSource. Either way the exception is rethrown to the caller.
                try {
                    executor.execute(runnable)
                    return
                } catch (e: RuntimeException) {
                    if ((tasks as CancellationToken).isCancellationRequested) {
                        (current as CancellationTokenSource).cancel()
                    } else {
                        (guard as TaskCompletionSource<*>).setException(e)
                    }
                    throw e
                }
            }
            1 -> {
                synchronized(delegate) {
                    (tasks as ArrayDeque<Runnable>).add(Runnable { try { runnable.run() } finally { scheduleNext() } })
                    // The chain is started only when nothing is running; otherwise the running
                    // wrapper's finally picks this task up, so two tasks never reach the executor
                    // at once.
                    if (guard == null) scheduleNext()
                }
            }
            2 -> {
                synchronized(guard!!) {
                    (tasks as ArrayDeque<Runnable>).offer(Runnable { try { runnable.run() } finally { scheduleNext() } })
                    if (current == null) scheduleNext()
                }
            }
            else -> {
                synchronized(guard!!) {
                    (delegate as ArrayDeque<Runnable>).add(Runnable { try { runnable.run() } finally { scheduleNext() } })
                    if (current == null) scheduleNext()
                }
            }
        }
    }
}
