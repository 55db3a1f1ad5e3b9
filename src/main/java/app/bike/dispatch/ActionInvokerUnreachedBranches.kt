// Type 27 of ActionInvoker: no code of the first commit builds it, and its SessionRunnable has no
// twin in the tree (no merged Runnable has a kind 3 on the ride session). Moved out verbatim; not compiled.
package app.bike.dispatch

import app.location.RideSession
import tasks.SessionRunnable
import java.util.concurrent.Executors

/**
 * Only type 27 does anything; every other type yields Unit without touching target.
 */
fun unreachedActionInvokerBranches(type: Int, target: Any?) = when (type) {
            // target must be a RideSession; any other value, null included, makes the cast throw.
            27 -> executeSessionRunnable(target as RideSession)

    else -> Unit
}

    private fun executeSessionRunnable(session: RideSession): Unit {
        // A new pool is created on each call. The runnable runs asynchronously and this returns at
        // once.
        val executor = Executors.newCachedThreadPool()
        executor.execute(SessionRunnable(3, session))
        return Unit
    }
