package tw.com.prinevia.bikonnect2.ui.home.setting.iotversion

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.y0_2
import androidx.lifecycle.Observer
import base.BaseActivity
import app.binding.ToolbarActionBinding2
import com.litzmo.smartz.R
import app.weltetor.IotVersionViewModel
import app.misc.EventObserver

class IotVersionActivity : BaseActivity() {
    private lateinit var binding: ToolbarActionBinding2
    private val viewModel: IotVersionViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel { IotVersionViewModel(application) } }
    private val adapter by lazy { { _: View -> viewModel.action() }.toAdapter { AdapterConfig { } } }
    /**
     * Registered while the activity is being built, because AndroidX rejects registration once the
     * activity is started.
     */
    private val activityResultLauncher = registerForActivityResult(y0_2(3)) {
        when (it.resultCode) {
            // Refreshes version info only when the result code equals RESULT_CODE (0). Any other
            // code does nothing.
            RESULT_CODE -> viewModel.versionInfo()
            else -> {}
        }
    }

    companion object {
        const val RESULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_iot_version)
        binding.viewModel = viewModel

        // Lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this

        setSupportActionBar(binding.toolbar)

        viewModel.apply {
            bikeRepository.observe(this@IotVersionActivity, Observer(::onErrorText))
            titleData.observe(this@IotVersionActivity, Observer(::onTimeoutText))
            loadingState.observe(this@IotVersionActivity, EventObserver(::onProgress))
            dialogState.observe(this@IotVersionActivity, EventObserver(::onErrorDialog))
        }
    }
}
