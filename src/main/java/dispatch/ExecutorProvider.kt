/*
 * Firebase component factory that turns one of the container's qualified executors into a
 * coroutine dispatcher. The index set at construction selects the Background, Lightweight,
 * Blocking or UI-thread executor, and the four companion instances fix those indexes.
 */
package dispatch

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * Creates coroutine dispatchers (asCoroutineDispatcher) from executors retrieved from the component container.
 */
class ExecutorProvider(
    @JvmField val index: Int
) : ComponentFactory<Any> {
    /**
     * Looks up the executor registered under the qualifier for index and wraps it with
     * asCoroutineDispatcher. For example, index 2 yields a dispatcher over the Blocking executor,
     * and any index outside 0 to 2 falls through to the UI-thread executor.
     */
    override fun create(container: ComponentContainer): Any {
        return when (index) {
            0 -> (
                container[Qualified(Background::class.java, Executor::class.java)] as Executor
            ).asCoroutineDispatcher()
            1 -> (
                container[Qualified(Lightweight::class.java, Executor::class.java)] as Executor
            ).asCoroutineDispatcher()
            2 -> (
                container[Qualified(Blocking::class.java, Executor::class.java)] as Executor
            ).asCoroutineDispatcher()
            else -> (
                container[Qualified(UiThread::class.java, Executor::class.java)] as Executor
            ).asCoroutineDispatcher()
        }
    }
    
    companion object {
        @JvmField
        val BACKGROUND = ExecutorProvider(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorProvider(1)
        @JvmField
        val BLOCKING = ExecutorProvider(2)
        @JvmField
        val UI_THREAD = ExecutorProvider(3)
    }
}
