/*
 * Builds three `BindResultCallback` schedulers over two executor services, and its companion holds
 * one shared `ConnectionStepper` and runs an initial connection check. `blockingScheduler` is set
 * in `init`, only after `Guards.ensure(null)` has run.
 */
package app.tasks

import app.core.Guards
import checks.CheckCondition
import java.util.concurrent.ExecutorService

class TaskExecutors(backgroundExecutorService: ExecutorService, blockingExecutorService: ExecutorService) {
    val backgroundScheduler: BindResultCallback = BindResultCallback(backgroundExecutorService)
    val lightweightScheduler: BindResultCallback = BindResultCallback(backgroundExecutorService)
    val blockingScheduler: BindResultCallback

    companion object {
        val sharedHelper = ConnectionStepper()

        fun runInitialTask() {
            ConnectionStepper.check(CheckCondition(3), CheckMessage.INSTANCE)
        }
    }

    init {
        Guards.ensure(null)
        blockingScheduler = BindResultCallback(blockingExecutorService)
    }
}
