/*
 * Lists the parent container's paged cycling records vertically. The view model comes from the
 * parent RecordContainerFragment, so this fragment must be added as its child. Each PagedList the
 * view model emits replaces the adapter's list. Clicks on items go through a CallbackDispatcher
 * created with code 28.
 */
package app.autorecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecordListBinding
import app.callbacks.CallbackDispatcher
import base.BaseFragment
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class RecordListFragment : BaseFragment() {

    lateinit var binding: RecordListBinding

    /**
     * The lookup is lazy, so it runs after attach. It throws if the parent is not a
     * RecordContainerFragment.
     */
    private val viewModel by lazy { (requireParentFragment() as RecordContainerFragment).viewModel }
    val adapter = RecordAdapter()

    /**
     * Each emitted PagedList is handed to submitList, which diffs it against the list currently
     * shown.
     */
    private val pagedListObserver = Observer<PagedList<CyclingRecord>> { pagedList ->
        adapter.submitList(pagedList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_record_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recordListView) {
            layoutManager = LinearLayoutManager(requireContext());
            adapter = this@RecordListFragment.adapter;
            // Observing with viewLifecycleOwner stops updates once the view is destroyed.
            viewModel.pagedList.observe(viewLifecycleOwner, pagedListObserver)
        }

        // The click listener is set after the adapter is in place, on every view creation.
        adapter.clickListener = CallbackDispatcher(28, this)
    }
}
