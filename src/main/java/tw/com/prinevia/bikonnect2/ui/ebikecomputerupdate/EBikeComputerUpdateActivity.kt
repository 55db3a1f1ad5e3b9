/*
 * Runs the e-bike computer firmware update screen. onCreate reads battery, url and version from
 * the intent extras and attaches the view model to the data binding. It then observes connection
 * state and close requests, and sends back presses to the same callback class with mode 2. The
 * state source is set to UPDATING only at the end, so both observers are already registered when
 * that value arrives.
 */
package tw.com.prinevia.bikonnect2.ui.ebikecomputerupdate

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.activity.addCallback
import base.BaseActivity
import app.binding.ProgressCardBinding
import app.binding.UpdateBinding
import com.litzmo.smartz.R
import app.bike.dispatch.FunctionObserver
import app.misc.EventObserver
import app.bike.ViewModelFactoryLambda
import app.firmware.EBikeUpdateViewModel
import app.firmware.FirmwareUpdateState
import app.firmware.UpdateActivityCallback as UpdateActivityCallbackDispatcher

class EBikeComputerUpdateActivity : BaseActivity() {

    lateinit var binding: ProgressCardBinding
    var battery = -1
    lateinit var url : String
    lateinit var version : String

    val viewModel: EBikeUpdateViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelFactoryLambda(8, this).invoke() as EBikeUpdateViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<ProgressCardBinding>(this, R.layout.activity_e_bike_computer_update)
        // battery falls back to -1 only when the intent or its extras are null. A bundle that
        // lacks the key returns 0 from getInt, not -1.
        battery = intent?.extras?.getInt("battery") ?: -1
        // Calling toString on a null String? gives the text "null", so url and version are always
        // set and never null, even when the extras are missing.
        url = intent?.extras?.getString("url").toString()
        version = intent?.extras?.getString("version").toString()
        // bind the view model, mark it dirty and request a rebind
        val updateBinding = binding as UpdateBinding
        updateBinding.viewModel = viewModel
        synchronized(updateBinding) {
            // The OR adds this bit without clearing flags that are already pending. The lock keeps
            // the read-modify-write of the shared field from overlapping with other updates.
            updateBinding.mDirtyFlags = updateBinding.mDirtyFlags or 0x800L
        }
        updateBinding.notifyPropertyChanged(46)
        updateBinding.invalidateAll()
        // Giving the binding a lifecycle owner lets LiveData used in the layout push updates while
        // the activity is active.
        binding.lifecycleOwner = this
        viewModel.connectionState.observe(this, FunctionObserver(10, UpdateActivityCallbackDispatcher(this, 0)))
        viewModel.closeRequest.observe(this, EventObserver(UpdateActivityCallbackDispatcher(this, 1)))
        // Registering with this activity as owner ties the callback to its lifecycle. While the
        // callback is enabled it replaces the default back behaviour.
        onBackPressedDispatcher.addCallback(
            this
        ) {
            UpdateActivityCallbackDispatcher(this@EBikeComputerUpdateActivity, 2)(null)
        }
        viewModel.connectionStateSource.value = FirmwareUpdateState.UPDATING
    }
}
