/*
 * Shows the notice list in a fragment whose view model is created on first access to viewModel and
 * lives in the store that ViewModelInitializer case 0 picks. onCreateView inflates the layout and
 * keeps the binding. onViewCreated then routes each state event to CallbackDispatcher and hooks
 * pull-to-refresh. Each time the fragment is un-hidden, the spinner is shown and a refresh is
 * requested. The binding must exist before onHiddenChanged runs.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.delegates.RefreshCallback
import app.misc.EventObserver
import base.BaseFragment
import app.binding.RefreshContainerBindingBase
import com.litzmo.smartz.R

class NotificationFragment : BaseFragment() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from one thread,
     * normally the main thread. The value is typed Any?, so every use casts it to NoticeViewModel.
     */
    val viewModel: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(0, this, ProviderLambda(0, this)))

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RefreshContainerBindingBase
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = DataBindingUtil.inflate<RefreshContainerBindingBase>(inflater, R.layout.fragment_notification, container, false).apply { binding = this }.root


    /**
     * Only the switch to visible (hidden == false) reloads. The spinner is set first so it shows
     * while the refresh runs and is cleared by the next state event.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            binding.refreshLayout.isRefreshing = true
            (viewModel.value as NoticeViewModel).refresh()
        }
    }
    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
     * recreated view does not get a second observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewModel.value as NoticeViewModel).stateLiveData.observe(viewLifecycleOwner, EventObserver {
            // The spinner is cleared for every state event; the list or the empty view is swapped in.
            CallbackDispatcher(0, this@NotificationFragment).invoke(it)
        })

        binding.refreshLayout.run { setOnRefreshListener(RefreshCallback(1, this@NotificationFragment)) }
    }
}
