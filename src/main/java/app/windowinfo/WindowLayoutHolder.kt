/*
 * Keeps the window info tracker and executor, the running layout collection job, and the callback
 * that collectActivityLayout reads on each new folding feature.
 */
package app.windowinfo

import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.FoldingFeature
import kotlinx.coroutines.Job
import java.util.concurrent.Executor

internal class WindowLayoutHolder(
    val windowInfoTracker: WindowInfoTracker,
    val executor: Executor
) {
    var layoutFlowJob: Job? = null
    var layoutCallback: ((FoldingFeature) -> Unit)? = null
}
