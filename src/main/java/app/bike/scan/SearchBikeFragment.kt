/*
 * Shows nearby bikes found by a Bluetooth scan and lets the user add one. It wires the view
 * model's LiveData to `SearchBikeObserver`, where each numbered mode handles one stream: scan
 * permission status, scanning flag, result list, add-bike outcome, and row taps through
 * `adapter.helper`. The fields `hasResults` and `active` are state that those observers read and
 * write.
 */
package app.bike.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.binding.BikeScanBaseBinding
import com.litzmo.smartz.R
import app.bike.dispatch.ClickHandler
import app.bike.dispatch.FunctionObserver
import app.misc.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.callbacks.ViewModelInitializer
import app.repository.DispatchLambda
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class SearchBikeFragment : BaseFragment() {

    lateinit var binding: BikeScanBaseBinding
    lateinit var popupLoadingWindow: LoadingPopupWindow

    /** The activity's view model, shared with the add-bike pages (the name typed, deviceReady). */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelInitializer(19, this, DispatchLambda(17, this)).invoke() as BluetoothViewModel }

    val adapter = AddBikeAdapter(0)

    /**
     * This is written by the result-list observer (mode 2) and read by the scanning observer (mode
     * 1) to decide whether to post `loading` false.
     */
    var hasResults = false
    var active = false
    /** Set once the bike list was loaded for this screen (CallbackDispatcher kind 19). */
    var isLoaded = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 9210 with `RESULT_OK` restarts the scan. Any other result leaves the screen
        // idle.
        if (requestCode == 9210 && resultCode == Activity.RESULT_OK) {
            viewModel.startScan()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_bike, container, false)
        popupLoadingWindow = LoadingPopupWindow(requireContext())
        return binding.root
    }

    override fun onDestroy() {
        // Posting an empty list clears the shared scan results, so a later screen does not show
        // stale bikes.
        viewModel.bluetoothManager.resultLiveData.postValue(arrayListOf())
        binding.rippleScan.stop()
        active = false
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bikeList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchBikeFragment.adapter
        }
        binding.searchAgainButton.setOnClickListener(ClickHandler(11, this))

        binding.rippleScan.start()

        // Each stream has its own observer mode, and the mode numbers must match the branches in
        // `SearchBikeObserver`. All observers are tied to `viewLifecycleOwner`, so they stop when
        // the view is destroyed.
        viewModel.status.observe(viewLifecycleOwner, FunctionObserver(15, SearchBikeObserver(this, 0)))
        viewModel.devices.observe(viewLifecycleOwner, EventObserver(SearchBikeObserver(this, 1)))

        viewModel.bikeAddEvents.observe(viewLifecycleOwner, FunctionObserver(15, SearchBikeObserver(this, 2)))
        viewModel.messages.observe(viewLifecycleOwner, FunctionObserver(15, SearchBikeObserver(this, 3)))

        // Rows report taps through `helper`, and this instance falls into the observer's final
        // branch, which adds the tapped bike.
        adapter.helper = SearchBikeObserver(this, 4)
    }
}
