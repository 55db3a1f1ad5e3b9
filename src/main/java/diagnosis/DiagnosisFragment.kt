/*
 * Hosts the diagnosis screen. It inflates the data-bound layout with the view model, attaches a
 * DiagnosisAdapter to the item list and subscribes DiagnosisCallback instances to the view model's
 * observable fields. It then asks the view model to switch to diagnosis mode. The view model is
 * created lazily on first access, which happens in onCreateView when it is bound to the layout.
 * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package diagnosis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.bike.ViewModelFactoryLambda
import app.bike.dispatch.FunctionObserver
import app.bike.dispatch.SwitchObserver
import app.binding.BikeDiagnosisBinding
import app.callbacks.ViewModelInitializer
import app.misc.EventObserver
import com.litzmo.smartz.R
import kotlin.LazyThreadSafetyMode

class DiagnosisFragment : Fragment() {
    lateinit var binding: BikeDiagnosisBinding
    val adapter: DiagnosisAdapter by lazy { DiagnosisAdapter() }

    @Suppress("UNCHECKED_CAST")
    private val viewModel: DiagnosisViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(20, this, ViewModelFactoryLambda(5, this)) as () -> DiagnosisViewModel
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate<BikeDiagnosisBinding>(inflater, R.layout.fragment_diagnosis, container, false).also {
                it.setLifecycleOwner(this)
                it.listViewModel = viewModel
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.itemList.apply {
            adapter = this@DiagnosisFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Callback kinds: 0 fills the adapter, 3 toggles the content group, 2 opens the report on
        // an error event, and 1 shows the switch-failure dialog.
        viewModel.items.observe(viewLifecycleOwner, FunctionObserver(20, DiagnosisCallback(this, 0)))
        viewModel.diagnosing.observe(viewLifecycleOwner, FunctionObserver(20, DiagnosisCallback(this, 3)))
        viewModel.bike.observe(viewLifecycleOwner, SwitchObserver(13, this))
        viewModel.error.observe(viewLifecycleOwner, EventObserver(DiagnosisCallback(this, 2)))
        viewModel.switchFailed.observe(viewLifecycleOwner, EventObserver(DiagnosisCallback(this, 1)))
        // This call comes last, once every observer above is registered.
        viewModel.switchToDiagnosisMode()
    }
}
