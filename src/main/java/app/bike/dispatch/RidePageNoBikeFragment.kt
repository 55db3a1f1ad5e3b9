/*
 * Placeholder child fragment for the ride page when no bike is available. It only inflates its
 * layout and keeps the binding, with no observers or state of its own.
 */
package app.bike.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ContainerBinding
import base.BaseFragment
import com.litzmo.smartz.R

/**
 * Shown on the ride page when there is no bike.
 */
class RidePageNoBikeFragment : BaseFragment() {
    private lateinit var binding: ContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here, because the fragment manager adds the returned root to the container.
        binding = DataBindingUtil.inflate<ContainerBinding>(
            inflater,
            R.layout.fragment_ride_page_no_bike,
            container,
            false
        )
        return binding.root
    }
}
