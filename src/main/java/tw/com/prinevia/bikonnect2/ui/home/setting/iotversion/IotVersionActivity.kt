/*
 * Shows the IoT device's version by binding its layout to an IotVersionViewModel and routing four
 * LiveData streams to IotVersionObserver instances with indexes 0 to 3. When a launched screen
 * ends with RESULT_CODE or RESULT_OK, statusData is set to CHECKING. The loading popup is created
 * lazily and reached through the typed loadingWindow getter.
 */
package tw.com.prinevia.bikonnect2.ui.home.setting.iotversion

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import base.BaseActivity
import app.binding.ToolbarActionBinding2
import com.litzmo.smartz.R
import app.weltetor.IotVersionViewModel
import app.misc.EventObserver
import app.bike.dispatch.ActionInvoker
import app.callbacks.ProviderLambda
import app.weltetor.IotVersionObserver
import app.weltetor.UpdateStatus
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class IotVersionActivity : BaseActivity() {
    lateinit var binding: ToolbarActionBinding2
    @get:JvmName("viewModelValue")
    private val viewModel: IotVersionViewModel by lazy(LazyThreadSafetyMode.NONE) { ProviderLambda(11, this).invoke() as IotVersionViewModel }
    /**
     * ActionInvoker(5, this) acts as the initializer, and it runs once on the first read of
     * adapter.value.
     */
    val adapter = lazy(ActionInvoker(5, this))
    /**
     * Casts on every read; the first read also creates the popup.
     */
    val loadingWindow get() = adapter.value as LoadingPopupWindow

    fun getViewModel() = viewModel
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // RESULT_CODE is 0, the same number as Activity.RESULT_CANCELED, while RESULT_OK is -1. A
        // screen closed with back therefore also matches the refresh branch.
        when (it.resultCode) {
            // Refreshes version info when the update screen ends: RESULT_CODE (0) on every exit but
            // a finished update, which sets RESULT_OK. Any other code does nothing.
            RESULT_CODE, Activity.RESULT_OK -> viewModel.statusData.value = UpdateStatus.CHECKING
            else -> {}
        }
    }

    companion object {
        const val RESULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_iot_version)
        binding.actionViewModel = viewModel

        // Lets LiveData in the layout's binding expressions update the views.
        binding.lifecycleOwner = this

        setSupportActionBar(binding.toolbar)

        viewModel.apply {
            bikeData.observe(this@IotVersionActivity, Observer<Any?>(IotVersionObserver(this@IotVersionActivity, 0)))
            titleData.observe(this@IotVersionActivity, Observer<Any?>(IotVersionObserver(this@IotVersionActivity, 1)))
            errorState.observe(this@IotVersionActivity, EventObserver<Int>(IotVersionObserver(this@IotVersionActivity, 2)))
            dialogState.observe(this@IotVersionActivity, EventObserver<Unit>(IotVersionObserver(this@IotVersionActivity, 3)))
        }
    }
}
