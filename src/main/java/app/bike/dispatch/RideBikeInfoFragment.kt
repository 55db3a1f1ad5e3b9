/*
 * Bike info panel of the ride page, bound through data binding to the BikeViewModel shared with
 * the host activity. onCreateView inflates the layout. onViewCreated then sets the icon defaults
 * and subscribes to Bluetooth status, update state and the bike stream, all tied to the view
 * lifecycle. While the fragment is hidden, the bike-stream observer is detached, and it is
 * attached again when the fragment is shown.
 */
package app.bike.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.SummaryBinding
import app.model.ConnectionState
import app.model.LoadingState
import base.BaseFragment
import com.litzmo.smartz.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Shows the bike's info on the ride page.
 */
class RideBikeInfoFragment : BaseFragment() {
    lateinit var binding: SummaryBinding

    /**
     * Koin resolves this from the host activity, so sibling fragments get the same instance.
     */
    val viewModel: BikeViewModel by activityViewModel()

    val visibilityObserver = SwitchObserver(0, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<SummaryBinding>(
            inflater,
            R.layout.fragment_ride_bike_info,
            container,
            false
        ).apply {
            // Uses the view lifecycle so bound LiveData stops updating once the view is destroyed.
            lifecycleOwner = this@RideBikeInfoFragment.viewLifecycleOwner
            summaryViewModel = this@RideBikeInfoFragment.viewModel
        }
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            viewModel.observeBike().removeObserver(visibilityObserver)
        } else {
            viewModel.observeBike().observe(viewLifecycleOwner, visibilityObserver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled until the first Bluetooth status arrives.
        binding.leftIcon.isEnabled = false
        binding.rightIcon.isActivated = false

        viewModel.bluetoothStatus.observe(viewLifecycleOwner) {
            binding.leftIcon.isEnabled = it != ConnectionState.NONE
        }

        val popup = LoadingPopupWindow(requireContext())
        viewModel.updateState.observe(viewLifecycleOwner) {
            // Any state other than LoadingState dismisses the popup, so it shows only while an
            // update is loading.
            if (it is LoadingState) popup.show(binding.root) else popup.dismiss()
        }

        viewModel.observeBike().observe(viewLifecycleOwner, visibilityObserver)
    }
}
