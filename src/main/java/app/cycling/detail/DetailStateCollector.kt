/*
 * Passes each state from the view model's deleteStateFlow to a type-0 DetailStateObserver,
 * suspending while the flow emits.
 */
package app.cycling.detail

import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity

class DetailStateCollector(private val activity: AutoRecordDetailActivity) {
    suspend fun collect() {
        val i = AutoRecordDetailActivity.ZERO
        activity.viewModel.deleteStateFlow.collect(DetailStateObserver(activity, 0))
    }
}
