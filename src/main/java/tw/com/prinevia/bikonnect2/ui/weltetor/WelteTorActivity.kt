/*
 * Shows update progress bound to a WelteTorViewModel, which is obtained by invoking ProviderLambda
 * with code 22 and casting the result. onCreate copies the launching intent's extras into public
 * fields. It then binds the view model with this activity as lifecycle owner and sends
 * defaultBike, state and action to WelteTorEventHandler with codes 0, 1 and 2. Back presses go to
 * an empty callback, so the system back button does nothing while this activity is active.
 */
package tw.com.prinevia.bikonnect2.ui.weltetor

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.activity.addCallback
import androidx.lifecycle.LiveData
import app.callbacks.ProviderLambda
import app.misc.OrientationEvent
import app.binding.ProgressInfoBinding
import app.bike.dispatch.FunctionObserver
import app.misc.EventObserver
import base.BaseActivity
import com.litzmo.smartz.R
import weltetor.WelteTorEventHandler
import weltetor.WelteTorViewModel

class WelteTorActivity : BaseActivity() {

    private lateinit var binding: ProgressInfoBinding
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ProviderLambda(22, this).invoke() as WelteTorViewModel
    }

    var elapsedTime = -1L
    var battery = -1
    var filename = ""
    var url = ""
    var token = ""
    var checksum = ""

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_iot_update)
        val extra = intent?.extras
        // Missing numeric extras keep the -1 sentinels.
        elapsedTime = extra?.getLong("elapsed time") ?: -1L
        battery = extra?.getInt("battery") ?: -1
        // When an extra is missing, calling toString() on the null result gives the text "null"
        // rather than an empty value.
        filename = extra?.getString("filename").toString()
        url = extra?.getString("url").toString()
        token = extra?.getString("token").toString()
        checksum = extra?.getString("checksum").toString()
        binding.progress = viewModel
        // Needed so LiveData referenced from the layout binding updates the views automatically.
        binding.lifecycleOwner = this

        viewModel.defaultBike.observe(this, FunctionObserver(10, WelteTorEventHandler(this, 0)))
        viewModel.state.observe(this, FunctionObserver(10, WelteTorEventHandler(this, 1)))
        // The unchecked cast treats action as emitting OrientationEvent values so that an
        // EventObserver can be attached to it.
        @Suppress("UNCHECKED_CAST")
        (viewModel.action as LiveData<OrientationEvent<Any?>>).observe(this, EventObserver(WelteTorEventHandler(this, 2)))

        // Registers a back-press callback bound to this activity's lifecycle
        onBackPressedDispatcher.addCallback(this) {
        }
    }

}
