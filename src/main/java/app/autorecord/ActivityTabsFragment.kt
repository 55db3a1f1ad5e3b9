/*
 * Hosts a tab pager. onCreateView inflates the binding, and onViewCreated gives the lazily built
 * pagerAdapter to binding.pager, links binding.tabLayout to the pager through a TabLayoutMediator,
 * and adds a tab-selected listener. Each time the fragment is shown or hidden, and sharedViewModel
 * is added, it reads the uploaded records on the IO dispatcher. It then posts whether any exist
 * into that view model's records.
 */
package app.autorecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import app.binding.TabPagerBinding
import app.misc.OrientationEvent
import app.register.TabSelectedListener
import app.tasks.MultiCallbackHandler
import app.startup.SettingsLazyInitializer
import base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityTabsFragment : BaseFragment() {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TabPagerBinding

    val sharedViewModel: RecordContainerFragment by lazy { SettingsLazyInitializer(6)() as RecordContainerFragment }

    val recordsTab = lazy { SettingsLazyInitializer(7)() as AutoRecordFragment }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activity, container, false)

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Skips the query while sharedViewModel is not attached, so its viewModel is not read
        // then.
        if (sharedViewModel.isAdded) {
            val viewModel = sharedViewModel.viewModel
            // Runs off the main thread, which is why both results go out through postValue rather
            // than setValue.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    val records = viewModel.repository.getUploadedRecords()
                    viewModel.records.postValue(OrientationEvent(records.isNotEmpty()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed query is reported as false, the same as an empty result.
                    viewModel.records.postValue(OrientationEvent(false))
                }
            }
        }
    }

    /**
     * Built by RideItemsFactory on first read.
     */
    val tabLabelProvider by lazy(RideItemsFactory(this, 0))
    val pagerAdapter: TabFragmentAdapter by lazy { RideItemsFactory(this, 1).invoke() as TabFragmentAdapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set before attach(), which throws if the pager has no adapter.
        binding.pager.adapter = pagerAdapter
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager,
            MultiCallbackHandler(26, this)
        ).attach()

        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(3, this))
    }
}
