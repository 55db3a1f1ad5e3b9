/*
 * Suspends a producer coroutine until its channel is closed and then runs block, which also runs
 * when the wait ends by cancellation because the call sits in finally.
 */
package app.channel

import app.callbacks.ViewModelInitializer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun ProducerScope<*>.awaitClose(block: ViewModelInitializer) {
    check(coroutineContext[Job] == this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // invokeOnClose accepts one handler per channel, so a second registration throws.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}
