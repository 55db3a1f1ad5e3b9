/*
 * Shows auto records in a swipe-to-refresh list bound to a RecordViewModel, reloading it on
 * resume, on pull and whenever the fragment is shown again. The view model's events and load state
 * are observed with the view's lifecycle and routed to RecordActionHandler and the dialog methods,
 * while RecordsLoader and TodayRecordsLoader are started in the fragment's coroutine scope. The
 * binding exists only between onCreateView and onDestroyView, so every use of it must happen
 * inside that window.
 */
package app.autorecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.RefreshListBaseBinding
import app.callbacks.ViewModelInitializer
import app.bike.ViewModelFactoryLambda
import base.BaseFragment
import app.misc.EventObserver
import com.litzmo.smartz.R
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class AutoRecordFragment : BaseFragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView; the !! uses here throw if reached while no
     * view exists.
     */
    var binding: RefreshListBaseBinding? = null

    val viewModel: RecordViewModel get() = viewModelLazy.value as RecordViewModel

    /**
     * Built on first read of viewModel; NONE skips locking, so it must only be read from the main
     * thread.
     */
    private val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(22, this, ViewModelFactoryLambda(11, this))
    )

    val adapter by lazy { AutoRecordAdapter(this) }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
    }

    val bikeListLazy = lazy(AutoRecordFactory(this, 1))
    val datePickerLazy by lazy(AutoRecordFactory(this, 2))

    /** Opens an auto-record's detail; the list reloads when the detail has deleted the record (result 1642). */
    val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { RideEventListener(this).onActivityResult(it) }

    /**
     * Throws if called after onDestroyView, because the binding is null by then.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        binding!!.swipeRefresh.isRefreshing = isRefreshing
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        binding = RefreshListBaseBinding.inflate(inflater, viewGroup, false)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Show and hide do not trigger onResume, so a fragment revealed with show() reloads here
     * instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.loadRecords()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadRecords()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = this.binding!!
        // Without a lifecycle owner, the binding's LiveData expressions would never update the
        // views.
        binding.setLifecycleOwner(this.viewLifecycleOwner)
        binding.setViewModel(viewModel)

        val recyclerView = binding.recyclerView
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(SpacingItemDecoration())

        // Observing with the view's lifecycle removes these observers in onDestroyView, so a
        // recreated view does not stack duplicates.
        viewModel.autoRecordEvent.observe(getViewLifecycleOwner(), EventObserver(RecordActionHandler(this, 0)))
        viewModel.datePickerEvent.observe(getViewLifecycleOwner(), EventObserver(::showDatePickerDialog))
        viewModel.bikeListEvent.observe(getViewLifecycleOwner(), EventObserver(::showBikeListDialog))
        viewModel.loadState.observe(getViewLifecycleOwner(), EventObserver(RecordActionHandler(this, 1)))
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadRecords() }
        // lifecycleScope belongs to the fragment rather than its view, so these jobs outlive a
        // destroyed view and each onViewCreated starts another pair.
        lifecycleScope.launch(block = RecordsLoader(this@AutoRecordFragment))
        lifecycleScope.launch(block = TodayRecordsLoader(this@AutoRecordFragment))
    }

    private fun showDatePickerDialog(date: ZonedDateTime) {
    }

    private fun showBikeListDialog(bikes: Pair<*, *>) {
    }
}
