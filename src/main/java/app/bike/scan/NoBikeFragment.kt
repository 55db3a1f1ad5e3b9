/*
 * Shows the screen for a scan that found no bike; its only action is the search-again button,
 * routed to ClickHandler mode 9 with this fragment. Its view model is created lazily through
 * ViewModelInitializer on first read and cast to BluetoothViewModel.
 */
package app.bike.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.bike.dispatch.ClickHandler
import app.binding.SearchAgainBindingBase
import app.callbacks.ViewModelInitializer
import app.repository.DispatchLambda
import base.BaseFragment
import com.litzmo.smartz.R

class NoBikeFragment : BaseFragment()
{
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelInitializer(17, this, DispatchLambda(14, this)).invoke() as BluetoothViewModel }

    private lateinit var binding: SearchAgainBindingBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = DataBindingUtil.inflate<SearchAgainBindingBase>(inflater, R.layout.fragment_bluetooth_search_no_bike, container, false)
        binding.searchAgainButton.setOnClickListener(ClickHandler(9, this))
        return binding.root
    }
}
