package tw.com.prinevia.bikonnect2.ui.home.setting.reminder

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import base.BaseActivity
import app.binding.SettingsAppBarBinding
import com.litzmo.smartz.R
import app.battery.reminder.BatteryTypeViewModel
import app.battery.reminder.ReminderCallback2

class ReminderActivity : BaseActivity() {
    private val viewModel: BatteryTypeViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel { BatteryTypeViewModel(application) } }
    private lateinit var binding: SettingsAppBarBinding
    companion object{
        const val RESULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reminder)
        binding.viewModel = viewModel

        setSupportActionBar(binding.toolbar)

        // Each observer gets its own ReminderCallback2 bound to this activity. Both are tied to
        // this activity's lifecycle and are removed when it is destroyed.
        viewModel.apply {
            bikeSource.observe(this@ReminderActivity, Observer(ReminderCallback2().bikeSource(this@ReminderActivity)))
            batteryTypeLive.observe(this@ReminderActivity, Observer(ReminderCallback2().batteryType(this@ReminderActivity)))
        }
    }
}
