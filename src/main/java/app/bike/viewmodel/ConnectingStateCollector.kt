/*
 * Mirrors each emitted connecting flag by showing or dismissing the user tab's loading popup.
 */
package app.bike.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Collects the view model's isConnecting for the user tab (LifecycleRepeatCollector): the loading
 * popup (BikesFragmentFactory kind 4) shows while a BLE, IoT or start connect is in progress.
 */
class ConnectingStateCollector(private val fragment: BikesFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The popup is looked up again on every emit. The cast throws ClassCastException if
        // lazyHelper holds anything other than a LoadingPopupWindow.
        val popup = fragment.lazyHelper.value as LoadingPopupWindow
        // The popup is anchored to the fragment's root view, so the binding must exist when true
        // arrives.
        if (value) popup.show(fragment.binding.root) else popup.dismiss()
    }
}
