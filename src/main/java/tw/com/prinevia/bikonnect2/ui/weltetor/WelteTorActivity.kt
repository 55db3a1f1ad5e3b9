package tw.com.prinevia.bikonnect2.ui.weltetor

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.ProgressInfoBinding
import app.bike.dispatch.FunctionObserver
import app.core.BackPressCallbacks
import app.misc.EventObserver
import base.BaseActivity
import com.litzmo.smartz.R
import weltetor.WelteTorEventHandler
import weltetor.WelteTorViewModel

class WelteTorActivity : BaseActivity() {

    private lateinit var binding: ProgressInfoBinding
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(WelteTorViewModel::class.java)
    }

    private var elapsedTime = -1L
    private var battery = -1
    private var fileName = ""
    private var url = ""
    private var token = ""
    private var checksum = ""

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_iot_update)
        val extra = intent?.extras
        // Bundle.getLong returns 0 for a missing key, so -1 only results when there are no extras
        // at all. The same holds for battery below.
        elapsedTime = extra?.getLong("elapsed time") ?: -1L
        battery = extra?.getInt("battery") ?: -1
        // A missing extra becomes the text "null", not an empty string, because toString() is
        // called on a nullable value.
        fileName = extra?.getString("filename").toString()
        url = extra?.getString("url").toString()
        token = extra?.getString("token").toString()
        checksum = extra?.getString("checksum").toString()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        viewModel.updateStatus.observe(this, FunctionObserver(10, WelteTorEventHandler(this, 0)))
        viewModel.updateProgress.observe(this, FunctionObserver(10, WelteTorEventHandler(this, 1)))
        viewModel.updateEvent.observe(this, EventObserver(WelteTorEventHandler(this, 2)))

        // Registers a back-press callback bound to this activity's lifecycle
        BackPressCallbacks.add(onBackPressedDispatcher, this) {
        }
    }

}
