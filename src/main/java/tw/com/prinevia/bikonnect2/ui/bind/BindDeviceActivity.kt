/*
 * Shows the bind screen for the one device described by the DEVICE_DATA extra. onCreate reads that
 * extra and the IS_HAD_BIND flag. It fills the title, hint, code field and subtitle according to
 * the device type, then subscribes to the view model's bind and result events. onResume attaches
 * the button and text handlers, while both activity-result launchers are registered at
 * construction. For IoT and HMI devices, the IS_ONLY_ONE_MAIN_DEVICE extra also decides the skip
 * flag and the middle button.
 */
package tw.com.prinevia.bikonnect2.ui.bind

import android.os.Bundle
import android.os.Parcelable
import ui.CodeTextWatcher as i2_2
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import app.bike.ViewModelFactoryLambda
import ui.ActivityResultHandler
import ui.BikeViewModel
import ui.BindDeviceClickHandler
import ui.BindStateObserver
import ui.ViewFactoryFunction
import app.binding.DeviceBindBinding
import app.misc.EventObserver
import app.model.DeviceData
import app.model.DeviceType
import base.BaseActivity
import com.litzmo.smartz.R
import androidx.activity.result.ActivityResultLauncher
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class BindDeviceActivity constructor() : BaseActivity() {

    /**
     * LOCK,IOT,HMI
     */
    internal lateinit var deviceData: DeviceData

    internal val loadingDialog: LoadingPopupWindow by lazy(ViewFactoryFunction(0, this) as () -> LoadingPopupWindow)

    lateinit var binding: DeviceBindBinding

    internal val viewModel: BikeViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelFactoryLambda(1, this) as () -> BikeViewModel)

    /**
     * Field initialisers run at construction, so both launchers are registered before the activity
     * starts, which registerForActivityResult requires.
     */
    internal val bindResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    internal val unbindResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    /**
     * Skip is on only when IS_ONLY_ONE_MAIN_DEVICE is true and hadBind is true; a null hadBind
     * counts as false. The middle button is disabled exactly when that flag is true. Example: flag
     * true and hadBind false gives skip off and middle off, while flag false gives skip off and
     * middle on.
     */
    fun updateBindingState() {
        val mainDeviceStatus: Boolean = intent.getBooleanExtra("IS_ONLY_ONE_MAIN_DEVICE", false)
        val skipEnabled: Boolean
        skipEnabled = if (mainDeviceStatus) {
            if (binding.getHadBind() == true) true else false
        } else false
        binding.setSkipEnabled(skipEnabled)
        if (mainDeviceStatus) {
            binding.middleButton.setEnabled(false)
        } else {
            binding.middleButton.setEnabled(true)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: DeviceBindBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_bind_device)
        this.binding = contentView
        setSupportActionBar(contentView.toolbar)
        // Calling finish() inside onCreate sends the activity straight to onDestroy, so onResume
        // never runs and deviceData stays unset on this path.
        if (!intent.hasExtra("DEVICE_DATA")) {
            finish()
            return
        }
        // The key is known to exist, but the cast still throws if its value is null or is not a
        // DeviceData.
        deviceData = intent.getParcelableExtra<Parcelable>("DEVICE_DATA") as DeviceData
        val isHadBind: Boolean = intent.getBooleanExtra("IS_HAD_BIND", false)
        // Must come before updateBindingState, which reads hadBind back from the binding.
        binding.setHadBind(isHadBind)
        if (isHadBind) {
            binding.titleText.setText(this.getString(R.string.bind_device_bind_hint))
        } else {
            binding.titleText.setText(this.getString(R.string.bind_device_unbind_hint))
        }
        // The text watcher is added later, in onResume, so this prefill does not reach it.
        deviceData.number?.let { it: String ->
            binding.codeEdit.setText(it)
        }
        // Each branch builds the subtitle as the device name, a space, then the management label
        // when already bound or the serial-number label otherwise.
        when (deviceData.type) {
            DeviceType.IOT -> {
                updateBindingState()
                setTitle(this.getString(R.string.iot))
                if (isHadBind) {
                    val iot: String = getString(R.string.iot)
                    val space: String = " "
                    val concat: String = iot + space + getString(R.string.management)
                    binding.subtitleText.setText(concat)
                } else {
                    val iot2: String = getString(R.string.iot)
                    val space2: String = " "
                    val concat2: String = iot2 + space2 + getString(R.string.device_serial_number)
                    binding.subtitleText.setText(concat2)
                }
            }
            DeviceType.HMI -> {
                updateBindingState()
                setTitle(this.getString(R.string.hmi))
                if (isHadBind) {
                    val hmi: String = getString(R.string.hmi)
                    val space3: String = " "
                    val concat3: String = hmi + space3 + getString(R.string.management)
                    binding.subtitleText.setText(concat3)
                } else {
                    val hmi2: String = getString(R.string.hmi)
                    val space4: String = " "
                    val concat4: String = hmi2 + space4 + getString(R.string.device_serial_number)
                    binding.subtitleText.setText(concat4)
                }
            }
            // Lock devices always get skip off, and their middle button keeps its layout state
            // because updateBindingState is not called here.
            DeviceType.LOCK -> {
                binding.setSkipEnabled(false)
                setTitle(this.getString(R.string.e_lock))
                if (isHadBind) {
                    val elock: String = getString(R.string.e_lock)
                    val space5: String = " "
                    val concat5: String = elock + space5 + getString(R.string.management)
                    binding.subtitleText.setText(concat5)
                } else {
                    val elock2: String = getString(R.string.e_lock)
                    val space6: String = " "
                    val concat6: String = elock2 + space6 + getString(R.string.device_serial_number)
                    binding.subtitleText.setText(concat6)
                }
            }
        }
        viewModel.bindState.observe(this, EventObserver(BindStateObserver(this, 0)))
        viewModel.resultState.observe(this, EventObserver(BindStateObserver(this, 1)))
    }

    public override fun onResume() {
        super.onResume()
        // setOnClickListener replaces any earlier listener, so repeated resumes leave one handler
        // per view; indices 0 to 4 go to the left, icon, action, middle and right views.
        binding.leftButton.setOnClickListener(BindDeviceClickHandler(this, 0))
        binding.iconView.setOnClickListener(BindDeviceClickHandler(this, 1))
        binding.actionButton.setOnClickListener(BindDeviceClickHandler(this, 2))
        binding.middleButton.setOnClickListener(BindDeviceClickHandler(this, 3))
        binding.rightButton.setOnClickListener(BindDeviceClickHandler(this, 4))
        binding.codeEdit.addTextChangedListener(i2_2(8, this))
    }

    companion object {

        public val DEFAULT_CODE: Int = 0
    }
}
