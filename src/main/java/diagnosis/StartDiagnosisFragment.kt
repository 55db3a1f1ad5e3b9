package diagnosis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.bike.dispatch.SwitchObserver

import app.binding.IconButtonBinding

import com.litzmo.smartz.R

import app.bike.ViewModelFactoryLambda
import app.callbacks.ViewModelInitializer

/**
 * Handles the user interface for initiating the diagnosis process.
 */
internal class StartDiagnosisFragment : Fragment() {
    var binding: IconButtonBinding? = null

    /**
     * The view model for managing the diagnostic process.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: DiagnosisViewModel by lazy(LazyThreadSafetyMode.NONE,
        ViewModelInitializer(21, this, ViewModelFactoryLambda(6, this)) as () -> DiagnosisViewModel)

    /**
     * Initializes and configures the fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = DataBindingUtil.inflate<IconButtonBinding>(
        inflater, R.layout.fragment_start_diagnosis, container, false
    ).apply {
        // Needed for LiveData expressions in the layout to update.
        lifecycleOwner = this@StartDiagnosisFragment
        viewModel = this@StartDiagnosisFragment.viewModel
    }.also {
        binding = it
    }.root

    /**
     * Performs setup once the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view lifecycle so observation stops when the view is destroyed. SwitchObserver runs
        // on every emission of the default bike, not only the first.
        viewModel.bike.observe(viewLifecycleOwner, SwitchObserver(14, this))
    }
}
