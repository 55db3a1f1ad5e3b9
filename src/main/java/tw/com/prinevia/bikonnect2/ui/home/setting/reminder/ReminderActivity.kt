/*
 * Shows the reminder settings entry screen by binding its layout to a BatteryTypeViewModel as
 * stateHolder. The bikeSource and batteryType streams are forwarded to ReminderCallback2 with
 * indexes 0 and 1.
 */
package tw.com.prinevia.bikonnect2.ui.home.setting.reminder

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import base.BaseActivity
import app.binding.SettingsAppBarBinding
import com.litzmo.smartz.R
import app.battery.reminder.BatteryTypeViewModel
import app.battery.reminder.ReminderCallback2
import app.callbacks.ProviderLambda

class ReminderActivity : BaseActivity() {
    /**
     * A lazy without locking, so it must be first read on the main thread.
     */
    private val viewModel: BatteryTypeViewModel by lazy(LazyThreadSafetyMode.NONE) { ProviderLambda(14, this).invoke() as BatteryTypeViewModel }
    lateinit var binding: SettingsAppBarBinding
    companion object{
        const val RESULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reminder)
        binding.stateHolder = viewModel

        setSupportActionBar(binding.toolbar)

        viewModel.apply {
            // A new ReminderCallback2 is built for every emission, so it keeps no state from one
            // value to the next.
            bikeSource.observe(this@ReminderActivity, Observer<Any?> { ReminderCallback2(this@ReminderActivity, 0)(it) })
            batteryType.observe(this@ReminderActivity, Observer<Any?> { ReminderCallback2(this@ReminderActivity, 1)(it) })
        }
    }
}
