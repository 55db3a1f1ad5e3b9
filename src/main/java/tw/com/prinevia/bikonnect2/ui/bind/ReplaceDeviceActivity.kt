/*
 * Shows the replace-device screen for a device passed in the launching intent, and closes at once
 * when none is given. onCreate inflates the layout, sets the toolbar, reads the device and then
 * observes the view model's status events. That observe call is the first access to the lazy view
 * model, so it creates it. onResume attaches the three button listeners and the code text watcher.
 */
package tw.com.prinevia.bikonnect2.ui.bind

import android.os.Bundle
import android.os.Parcelable
import ui.CodeTextWatcher as i2_2
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import base.BaseActivity
import app.binding.EditDialogBinding
import com.litzmo.smartz.R
import app.callbacks.CallbackDispatcher
import app.model.DeviceData
import app.misc.EventObserver
import app.bike.ViewModelFactoryLambda
import ui.ReplaceDeviceClickListener
import ui.ReplaceDeviceViewModel
import ui.ViewFactoryFunction
import results.DeviceBindingCallbackDispatcher

@Suppress("LeakingThis")
class ReplaceDeviceActivity : BaseActivity() {

    lateinit var binding: EditDialogBinding
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelFactoryLambda(3, this).invoke() as ReplaceDeviceViewModel }
    val sessionLazy by lazy { ViewFactoryFunction(1, this).invoke() }

    lateinit var deviceData: DeviceData

    /**
     * registerForActivityResult must run before the activity is started, which is why it is a
     * property initializer and not a call made later.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DeviceBindingCallbackDispatcher(16, this))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_replace_device)

        setSupportActionBar(binding.toolbar)

        // Without this extra there is no device to work on. The finish and return stop the cast
        // and the observer below from running, so deviceData stays unset on that path.
        if (!intent.hasExtra("REPLACE_DEVICE_DATA")) {
            finish()
            return
        }

        // The cast throws if the extra holds some other Parcelable type.
        deviceData = intent.getParcelableExtra<Parcelable>("REPLACE_DEVICE_DATA") as DeviceData

        viewModel.status.observe(this, EventObserver(CallbackDispatcher(24, this)::invoke))
    }

    override fun onResume() {
        super.onResume()
        // Each click listener is the same class told apart by an index: 0 for cancel, 1 for the
        // back icon and 2 for save.
        binding.cancelButton.setOnClickListener(ReplaceDeviceClickListener(this, 0))
        binding.backIcon.setOnClickListener(ReplaceDeviceClickListener(this, 1))
        binding.saveButton.setOnClickListener(ReplaceDeviceClickListener(this, 2))
        binding.codeEdit.addTextChangedListener(i2_2(9, this))
    }
}
