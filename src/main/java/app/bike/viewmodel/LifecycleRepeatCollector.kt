/*
 * While the bikes fragment is at least STARTED, this suspend function collects the view model's
 * isConnecting flow into a ConnectingStateCollector. repeatOnLifecycle cancels the collection on
 * stop and restarts it on the next start.
 */
package app.bike.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment

class LifecycleRepeatCollector(
    private val fragment: BikesFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The call suspends until the lifecycle is destroyed, so the caller's coroutine stays busy for
     * that long.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.lifecycle.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) {
        fragment.getViewModel().isConnecting.collect(
            ConnectingStateCollector(fragment)
        )
    }
}
