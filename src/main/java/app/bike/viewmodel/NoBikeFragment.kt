/*
 * This fragment is shown in place of the bike list when the user has no bike. It inflates
 * fragment_no_bike and hands clicks on its action button to a ClickHandler of kind 2.
 */
package app.bike.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ButtonBaseBinding
import app.bike.dispatch.ClickHandler
import base.BaseFragment
import com.litzmo.smartz.R

class NoBikeFragment: BaseFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ButtonBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_bike, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached here, after onCreateView has set the binding.
        binding.actionButton.setOnClickListener(ClickHandler(2, this))
    }
}
