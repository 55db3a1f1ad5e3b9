/*
 * Shows a bike nickname form whose title carries a length counter, refreshed on each text change,
 * and routes the confirm button to ClickHandler mode 8. The view model is created lazily through
 * ViewModelInitializer on first read and cast to BluetoothViewModel.
 */
package app.bike.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.FormButtonBinding
import app.bike.dispatch.ClickHandler
import app.callbacks.ViewModelInitializer
import app.repository.DispatchLambda
import base.BaseFragment
import com.litzmo.smartz.R

class EnterBikeNameFragment : BaseFragment()
{
    /**
     * LazyThreadSafetyMode.NONE skips locking, which holds only while it is read on the main
     * thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelInitializer(16, this, DispatchLambda(13, this)).invoke() as BluetoothViewModel }


    lateinit var binding: FormButtonBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = DataBindingUtil.inflate<FormButtonBinding>(inflater, R.layout.fragment_enter_bike_name, container, false)

        with(binding)
        {
            // The counter starts at 0, and the value the watcher passes replaces the same %length
            // placeholder on each change.
            titleText.text = getString(R.string.nickname_limit).replace("%length", "0")
            editBikeName.addTextChangedListener(lengthTextWatcher {
                binding.titleText.text = getString(R.string.nickname_limit).replace("%length", it.toString())

            })

            // Inside with(binding), this is the binding, so the labelled this hands the fragment
            // itself to ClickHandler.
            confirmButton.setOnClickListener(ClickHandler(8, this@EnterBikeNameFragment))

        }


        return binding.root
    }
}
