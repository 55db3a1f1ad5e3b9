package dispatch

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import coroutines.ExecutorDispatcher
import java.util.concurrent.Executor

/**
 * Creates instances of [ExecutorDispatcher] using executors retrieved from the component container.
 */
class ExecutorProvider(
    @JvmField val index: Int
) : ComponentFactory<Any> {
    /**
     * Any index other than 0, 1 or 2 falls through to the UI-thread executor, so UI_THREAD's 3 is
     * never matched explicitly. Indexes 0 to 2 pick the Background, Lightweight and Blocking
     * executors, in that order.
     */
    override fun create(container: ComponentContainer): Any {
        return when (index) {
            0 -> ExecutorDispatcher(
                container[Qualified(Background::class.java, Executor::class.java)] as Executor
            )
            1 -> ExecutorDispatcher(
                container[Qualified(Lightweight::class.java, Executor::class.java)] as Executor
            )
            2 -> ExecutorDispatcher(
                container[Qualified(Blocking::class.java, Executor::class.java)] as Executor
            )
            else -> ExecutorDispatcher(
                container[Qualified(UiThread::class.java, Executor::class.java)] as Executor
            )
        }
    }
    
    /**
     * Shared instances, one per qualifier. Each index must stay in step with its branch in create.
     */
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
