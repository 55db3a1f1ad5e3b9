package tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.y0_2
import androidx.lifecycle.Observer
import base.BaseActivity
import app.binding.ToolbarActionBinding
import com.litzmo.smartz.R
import app.lordelia.LordeLiaViewModel
import app.misc.EventObserver

class EBikeComputerVersionActivity : BaseActivity() {
    private lateinit var binding: ToolbarActionBinding
    private val viewModel: LordeLiaViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel { LordeLiaViewModel(application) } }
    private val adapter by lazy { { _: View -> viewModel.action() }.toAdapter { AdapterConfig { } } }
    /**
     * Registered while the activity is being built, because AndroidX rejects registration once the
     * activity is started.
     */
    private val activityResultLauncher = registerForActivityResult(y0_2(3)) {
        when (it.resultCode) {
            // Only RESULT_OK triggers an update. Every other result code is ignored.
            Activity.RESULT_OK -> viewModel.update()
            else -> {}
        }
    }

    companion object {
        const val RESULT_CODE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_e_bike_computer_version)
        binding.viewModel = viewModel

        // Lets LiveData bound in the layout update the views. Without an owner, bound values are
        // not observed.
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)

        viewModel.apply {
            checkStatusText.observe(this@EBikeComputerVersionActivity, Observer(::onErrorText))
            updateInfo.observe(this@EBikeComputerVersionActivity, EventObserver(::onUpAppfromRTC))
            latest.observe(this@EBikeComputerVersionActivity, EventObserver(::onOadSuccess))
            navigation.observe(this@EBikeComputerVersionActivity, EventObserver(::navigationActivity))
            // Runs after all four observers are attached.
            checkBluetooth()
        }
    }
}
