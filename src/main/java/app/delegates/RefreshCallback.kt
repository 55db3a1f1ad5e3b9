/*
 * Passes a swipe-to-refresh to the notification fragment's NoticeViewModel. Every kind takes the
 * else branch, so target must be a NotificationFragment whose viewModel value is a
 * NoticeViewModel.
 */
package app.delegates

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.NoticeViewModel
import app.callbacks.NotificationFragment

/**
 * Pull-to-refresh listener; kind 1 reloads the notices of a NotificationFragment.
 */
class RefreshCallback(val kind: Int, val target: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            else -> ((target as NotificationFragment).viewModel.value as NoticeViewModel).refresh()
        }
    }
}
