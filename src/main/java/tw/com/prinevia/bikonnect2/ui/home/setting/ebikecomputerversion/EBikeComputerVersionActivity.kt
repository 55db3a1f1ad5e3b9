/*
 * Shows the e-bike computer's version by binding its layout to a LordeLiaViewModel and passing
 * four LiveData streams to VersionActionHandler instances selected by indexes 0 to 3. onCreate
 * sets the lifecycle owner, attaches the observers and then calls checkBluetooth to start the
 * check. When a screen launched through activityResultLauncher returns RESULT_OK, checkBluetooth
 * runs again; any other result is ignored.
 */
package tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import base.BaseActivity
import app.binding.ToolbarActionBinding
import com.litzmo.smartz.R
import app.lordelia.LordeLiaViewModel
import app.misc.EventObserver
import app.bike.dispatch.ActionInvoker
import app.callbacks.ProviderLambda
import app.lordelia.VersionActionHandler
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class EBikeComputerVersionActivity : BaseActivity() {
    lateinit var binding: ToolbarActionBinding
    /**
     * A lazy without locking, so it must be first read on the main thread.
     */
    val viewModel: LordeLiaViewModel by lazy(LazyThreadSafetyMode.NONE) { ProviderLambda(9, this).invoke() as LordeLiaViewModel }
    /**
     * This holds the Lazy itself, not its value. The popup is created and cast only when .value is
     * first read, and this default lazy is synchronized.
     */
    val adapter = lazy { ActionInvoker(4, this).invoke() as LoadingPopupWindow }
    /**
     * Registration has to happen before the activity reaches STARTED; as a property initializer it
     * runs when the activity is constructed.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> viewModel.checkBluetooth()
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

        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)

        viewModel.apply {
            checkStatusText.observe(this@EBikeComputerVersionActivity, Observer<Boolean>(VersionActionHandler(this@EBikeComputerVersionActivity, 0)))
            errorEvent.observe(this@EBikeComputerVersionActivity, EventObserver<Int>(VersionActionHandler(this@EBikeComputerVersionActivity, 1)))
            latest.observe(this@EBikeComputerVersionActivity, EventObserver<Unit>(VersionActionHandler(this@EBikeComputerVersionActivity, 2)))
            navigation.observe(this@EBikeComputerVersionActivity, EventObserver<Unit>(VersionActionHandler(this@EBikeComputerVersionActivity, 3)))
            // Called only after all four observers are attached.
            checkBluetooth()
        }
    }
}
