/*
 * This profile tab fragment lazily obtains a BikeConnectViewModel and observes its user,
 * statistics, refresh and bike-presence streams. Each stream goes through a UserFragmentObserver
 * of the matching kind. Bike presence decides whether bikesFragment or noBikeFragment fills the
 * container. Whenever the tab resumes or is shown again, it fetches bike info on the IO
 * dispatcher. If the bike-presence event is still unconsumed and true, it then fills battery info
 * for bike entries that have no value yet.
 */
package app.bike.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import app.bike.dispatch.ActionInvoker
import app.bike.dispatch.ClickHandler
import app.bike.dispatch.FunctionObserver
import app.binding.ProfileFrameBinding
import app.callbacks.ProviderLambda
import app.callbacks.ViewModelInitializer
import app.misc.EventObserver
import app.misc.OrientationEvent
import base.BaseFragment
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment

class UserTabFragment: BaseFragment() {
    lateinit var binding: ProfileFrameBinding
    val lazyContent = lazy(ActionInvoker(7, this))
    /**
     * NONE mode skips synchronization, so the first access must come from one thread. getViewModel
     * is called on the main thread, and only the resulting reference is handed to IO coroutines.
     */
    private val lazyViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(6, this, ProviderLambda(18, this))
    )
    /**
     * Both child fragments are created once per tab instance and reused by every replace
     * transaction.
     */
    val bikesFragment = BikesFragment()
    val noBikeFragment = NoBikeFragment()

    /**
     * The cast throws ClassCastException if the initializer yields another type.
     */
    fun getViewModel(): BikeConnectViewModel = lazyViewModel.value as BikeConnectViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user, group, false)

        // Observers are bound to viewLifecycleOwner so they are removed when the view is destroyed
        // and are not registered twice when it is recreated.
        getViewModel().userStateFlow.observe(
            viewLifecycleOwner,
            FunctionObserver(
                kind = 8,
                function = UserFragmentObserver(this, 1)
            )
        )

        getViewModel().cyclingRecordStateFlow.observe(
            viewLifecycleOwner,
            FunctionObserver(
                kind = 8,
                function = UserFragmentObserver(this, 2)
            )
        )

        getViewModel().refreshEvent.observe(
            viewLifecycleOwner,
            EventObserver(UserFragmentObserver(this, 3))
        )

        binding.profileInclude.imageView.setOnClickListener(ClickHandler(3, this))
        // The counters show "0" until the first statistics value arrives.
        binding.profileInclude.nameView.text = "0"
        binding.profileInclude.titleView.text = "0"
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bike presence is observed only after onCreateView, when the container the observer swaps
        // into already exists.
        getViewModel().hasBikeState.observe(
            viewLifecycleOwner,
            EventObserver(UserFragmentObserver(this, 0))
        )
    }

    /**
     * Show and hide transactions call onHiddenChanged but not onResume, so the refresh in onResume
     * is repeated here for when the tab is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden) {
            val viewModel = getViewModel()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.fetchBikeInfo()
                // getContentIfNotHandledOrReturnNull marks the event handled. The check passes
                // only once per event, and a later onResume or onHiddenChanged call sees null and
                // skips the battery fill.
                if (viewModel.hasBikeState.value ?.getContentIfNotHandledOrReturnNull() == true) {
                    viewModel.bikeInfoStates.forEach {
                        // fillBatteryInfo(null) runs once for each bike-info entry whose current
                        // value is null, so two empty entries trigger two calls.
                        if(it.value.value == null)
                            viewModel.fillBatteryInfo(null)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = getViewModel()
        // The IO dispatcher keeps fetchBikeInfo off the main thread, and viewModelScope keeps the
        // job running past this fragment's view.
        viewModel.viewModelScope.launch(Dispatchers.IO){
            viewModel.fetchBikeInfo()
            if (viewModel.hasBikeState.value ?.getContentIfNotHandledOrReturnNull() == true) {
                viewModel.bikeInfoStates.forEach {
                    if(it.value.value == null)
                        viewModel.fillBatteryInfo(null)
                }
            }
        }
    }
}

/** The event's value when no observer has taken it yet, marking it taken; otherwise null. */
private fun <T> OrientationEvent<T>.getContentIfNotHandledOrReturnNull(): T? =
    if (handled) null else { handled = true; orientation }
