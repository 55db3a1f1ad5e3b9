/*
 * Hosts the cycling-record screen. It inflates its layout and obtains the CyclingRecordViewModel
 * from Koin. Child fragments such as RecordListFragment share this view model through it. When its
 * view is created, it observes the records events and the load state, asks the parent tabs
 * fragment to refresh, and starts a server load.
 */
package app.autorecord

import androidx.databinding.DataBindingUtil
import com.litzmo.smartz.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.bike.dispatch.SwitchObserver
import app.binding.SimpleContainerBinding as RecordContainerBinding
import app.callbacks.CallbackDispatcher
import app.misc.EventObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class RecordContainerFragment : Fragment() {

    /**
     * The binding is nullable and exists only between onCreateView and onDestroyView.
     */
    var binding: RecordContainerBinding? = null

    val viewModel: CyclingRecordViewModel by viewModel()

    /**
     * The popup needs a context, so it is created lazily on first use, after the fragment is
     * attached.
     */
    val decoration: LoadingPopupWindow by lazy { LoadingPopupWindow(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_record_container, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again when it is recreated.
        viewModel.records.observe(viewLifecycleOwner, EventObserver { CallbackDispatcher(27, this).invoke(it) })
        viewModel.loadState.observe(viewLifecycleOwner, SwitchObserver(15, this))
        // The tabs fragment posts whether there are records when it is shown; on its first show
        // the pager had not added this container yet, so it is asked again now.
        (parentFragment as? ActivityTabsFragment)?.onHiddenChanged(false)

        // The load runs in the view model's scope, not the view's, so it outlives this view. It is
        // started again each time the view is created.
        viewModel.viewModelScope.launch(Dispatchers.IO) { RemoteRecordsLoader(viewModel).load() }
    }

}
