/*
 * Shows the settings panel. It inflates the data-bound layout, hands the view model to the
 * binding, and connects each LiveData stream and button to a handler object built with a distinct
 * kind. onCreateView must run before onViewCreated, because onViewCreated uses the lateinit
 * binding. All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package app.startup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.bike.dispatch.FunctionObserver
import com.litzmo.smartz.R
import app.binding.PanelBinding
import base.BaseFragment
import app.misc.EventObserver
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import java.util.Calendar

class SettingsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PanelBinding
    val viewModel: SettingViewModel by viewModels()

    /**
     * The popup is created on first use, so requireContext is called only when the fragment is
     * attached.
     */
    val loadingDialog: LoadingPopupWindow by lazy {
        LoadingPopupWindow(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false)
        // A lifecycle owner is needed for the binding to observe LiveData in the layout.
        binding.lifecycleOwner = this
        binding.mModel = viewModel
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The version shown in the subtitle is the fixed string "1.2.2".
        binding.mPanelOptionsSubtitle.text = getString(R.string.version, "1.2.2")
        // Kind 0 recomputes the IoT and computer version flags each time bikeInfo changes.
        viewModel.bikeInfo.observe(viewLifecycleOwner, FunctionObserver(3, SettingsEventHandler(this, 0),),)
        binding.mPanelOptionsCloseButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.mPanelActionButton.setOnClickListener(SettingsClickListener(this, 1))
        // Kind 3 turns MQTT state into showing the loading popup, hiding it, or showing an error
        // dialog.
        viewModel.mqttState.observe(
            viewLifecycleOwner,
            FunctionObserver(3, SettingsEventHandler(this, 3),),
        )
        viewModel.computerVersionEvent.observe(
            viewLifecycleOwner,
            EventObserver(SettingsEventHandler(this, 4),
            )
        )
        // Kind 5 sends the user to the launcher on success and also on error.
        viewModel.uiState.observe(
            viewLifecycleOwner,
            FunctionObserver(3, SettingsEventHandler(this, 5),),)
        viewModel.batteryReminderEvent.observe(
            viewLifecycleOwner,
            EventObserver(SettingsEventHandler(this, 6),
            )
        )
        viewModel.notificationEvent.observe(
            viewLifecycleOwner,
            EventObserver(SettingsEventHandler(this, 7),
            )
        )
        // pingDoneEvent opens the IoT version screen through the handler's default branch.
        // pingRetryEvent reuses kind 1, which opens WelteTorActivity.
        viewModel.pingDoneEvent.observe(viewLifecycleOwner, EventObserver(SettingsEventHandler(this, 8),),)
        viewModel.pingRetryEvent.observe(viewLifecycleOwner, EventObserver(SettingsEventHandler(this, 1),),)
        viewModel.eBikeComputerEvent.observe(viewLifecycleOwner, EventObserver(SettingsEventHandler(this, 2),),)
        binding.mPanelOptionsTitle.text =
            getString(R.string.copyright, Calendar.getInstance().get(Calendar.YEAR).toString())
    }
}
