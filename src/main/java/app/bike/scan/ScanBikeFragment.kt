package app.bike.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import app.binding.FragmentContainerBinding
import app.callbacks.CallbackDispatcher
import app.callbacks.ViewModelInitializer
import app.misc.EventObserver
import app.misc.OrientationEvent
import app.bike.scan.BluetoothViewModel as ScanBikeViewModel
import app.repository.DispatchLambda
import base.BaseFragment
import com.litzmo.smartz.R
import kotlin.concurrent.withLock

/**
 * Hosts NoBikeFragment and SearchBikeFragment in one container and lets the view model's loading
 * events drive them. On first creation both children are added with the search child hidden, and
 * after a restore the existing children are found by tag and reused. Loading events reach a
 * CallbackDispatcher in mode 19 through EventObserver, and a true event is posted as soon as the
 * view is ready. When the view is destroyed, all threads waiting on the Bluetooth manager's
 * condition are signalled under its lock.
 */
class ScanBikeFragment : BaseFragment()
{
    // A restored fragment finds its children restored too and takes them over.
    val noBikeFragment by lazy(LazyThreadSafetyMode.NONE) { childFragmentManager.findFragmentByTag(NO_BIKE) as NoBikeFragment? ?: NoBikeFragment() }

    /**
     * Follows the same rule as noBikeFragment: a child restored under its tag is reused.
     */
    val searchBikeFragment by lazy(LazyThreadSafetyMode.NONE) { childFragmentManager.findFragmentByTag(SEARCH_BIKE) as SearchBikeFragment? ?: SearchBikeFragment() }


    /**
     * The ViewModelInitializer object itself is the lazy initializer, so each use casts the result
     * to ScanBikeViewModel.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(18, this, DispatchLambda(15, this)))

    private lateinit var binding: FragmentContainerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = DataBindingUtil.inflate<FragmentContainerBinding>(inflater, R.layout.fragment_scan_bike, container, false)
        return binding.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        val scanner = (viewModel as ScanBikeViewModel).bluetoothManager
        // wakes up whatever waits on the scan condition
        scanner.lock.withLock {
            scanner.condition.signalAll()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Both children are added in one transaction, so checking the NO_BIKE tag alone tells
        // whether they already exist.
        if (childFragmentManager.findFragmentByTag(NO_BIKE) == null)
        {
            childFragmentManager.commit {
                add(binding.fragmentContainer.id, noBikeFragment, NO_BIKE)
                add(binding.fragmentContainer.id, searchBikeFragment, SEARCH_BIKE)
                // Only the no-bike child is visible at first.
                hide(searchBikeFragment)
            }
        }

        with(viewModel as ScanBikeViewModel)
        {
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // not when the fragment is.
            loading.observe(viewLifecycleOwner, EventObserver(CallbackDispatcher(19, this@ScanBikeFragment)::invoke))
            // postValue delivers the event on the main thread after this method returns.
            loading.postValue(OrientationEvent(true))

        }
    }

    companion object
    {
        // These tags are how restored children are found again, so changing them stops restored
        // children from being reused.
        const val NO_BIKE = "No bike"
        const val SEARCH_BIKE = "Search bike"

    }
}
