/*
 * Shows the notices list. It inflates a data-binding layout, gives the RecyclerView a vertical
 * layout and the lazily built adapter, and observes the view model's notice list.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecordListBinding
import base.BaseFragment
import com.litzmo.smartz.R

class RecordListFragment : BaseFragment() {

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RecordListBinding
    val viewModel: NoticeViewModel by lazy(NotificationProvider(this, 0) as () -> NoticeViewModel)
    val adapter: NoticeAdapter by lazy(NotificationProvider(this, 1) as () -> NoticeAdapter)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_record_list, container, false)
        return binding.root
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recordListView = binding.recordListView
        recordListView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recordListView.adapter = adapter
        viewModel.noticesLiveData
            .observe(viewLifecycleOwner, ObserverAdapter((CallbackDispatcher(1, this))))
    }
}
