/*
 * Edits battery reminder settings for one of two sources, the IoT device or the e-bike battery
 * (BMS), selected by the "battery type" intent extra. onCreate reads the type, binds the layout,
 * sets up the recycler, and attaches observers. Some observers are shared, and the switch and
 * state streams are attached only for the chosen type. batteryType() then fills the title and the
 * two list rows for that type. Pressing back asks for confirmation while binding.enabled is true.
 */
package tw.com.prinevia.bikonnect2.ui.home.setting.reminder

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseActivity
import app.binding.ReminderBinding
import com.litzmo.smartz.R
import data.BatteryType
import app.bike.dispatch.SwitchObserver
import app.misc.DialogFactory
import app.misc.EventObserver
import reminder.AdapterProvider
import app.battery.reminder.BatteryReminderAdapter
import app.battery.reminder.BatteryReminderViewModel
import app.battery.reminder.ReminderCallback
import app.callbacks.ProviderLambda
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class BatteryReminderActivity : BaseActivity() {
    /**
     * A lazy without locking, so it must be first read on the main thread.
     */
    val viewModel: BatteryReminderViewModel by lazy(LazyThreadSafetyMode.NONE) { ProviderLambda(13, this).invoke() as BatteryReminderViewModel }
    private lateinit var batteryType: BatteryType
    lateinit var binding: ReminderBinding
    /**
     * AdapterProvider.setupAdapter builds the list adapter with index 1; batteryPopup below uses
     * index 2 and is created only when its value is read.
     */
    val reminderAdapter: BatteryReminderAdapter by lazy { AdapterProvider(this).setupAdapter( 1) }
    val batteryPopup = lazy { AdapterProvider(this).setupAdapter<LoadingPopupWindow>(2) }

    companion object {
        const val RESULT_CODE = 0
    }

    override fun onBackPressed() {
        // A false or null value leaves without the dialog.
        when (binding.enabled) {
            true -> {
                DialogFactory.createEditDialog(
                    getString(R.string.notice),
                    getString(R.string.data_change_message),
                    getString(R.string.yes),
                    { dialog, _ ->
                        dialog?.dismiss()
                        // Calls the superclass's back handling from the dialog callback, so
                        // choosing yes leaves without saving.
                        super.onBackPressed()
                    },
                    getString(R.string.no),
                    { dialog, _ -> dialog?.dismiss() },
                    false
                ).show(supportFragmentManager, "REQUEST")
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_battery_reminder)

        // Precondition: the launching intent must carry a BatteryType under "battery type". A
        // missing extra gives null, and the cast to the non-null type then throws in onCreate.
        batteryType = intent?.extras?.get("battery type") as BatteryType

        binding.viewModel = viewModel

        binding.batteryType = batteryType

        setSupportActionBar(binding.toolbar)

        val recyclerView = binding.recyclerView

        // Turning off change animations makes an updated row redraw in place instead of
        // cross-fading.
        recyclerView.run {
            adapter = reminderAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        viewModel.apply {
            bikeSource.observe(this@BatteryReminderActivity, Observer(ReminderCallback().onload(this@BatteryReminderActivity)))
            // Only the chosen type's switch and state streams are observed, so emissions for the
            // other type never reach this screen.
            when (this@BatteryReminderActivity.batteryType) {
                BatteryType.IOT -> {
                    iotSwitch.observe(this@BatteryReminderActivity, Observer(ReminderCallback().iotObserver(this@BatteryReminderActivity)))
                    iotState.observe(this@BatteryReminderActivity, EventObserver(ReminderCallback().progressObserver(this@BatteryReminderActivity)))
                }
                BatteryType.BMS -> {
                    bmsSwitch.observe(this@BatteryReminderActivity, Observer(ReminderCallback().bmsObserver(this@BatteryReminderActivity)))
                    bmsState.observe(this@BatteryReminderActivity, EventObserver(ReminderCallback().alertDialog(this@BatteryReminderActivity)))
                }
            }
            // items is filled by batteryType() after this observer is attached; the list is
            // delivered once the activity is started.
            items.observe(this@BatteryReminderActivity, Observer(ReminderCallback().powerObserver(this@BatteryReminderActivity)))
            result.observe(this@BatteryReminderActivity, SwitchObserver(this@BatteryReminderActivity ))
        }

        // Must run after the observers are attached. It sets the view model's type first and then
        // the title and rows.
        batteryType(batteryType)
    }

    private fun batteryType(batteryType: BatteryType) {
        viewModel.batteryType = batteryType
        when (batteryType) {
            BatteryType.IOT -> {
                viewModel.run {
                    titleRes.value = R.string.setting_iot_device
                    // The switch row comes first and the reminder row second; the BMS branch uses
                    // the same order.
                    items.value = listOf(iotSwitchItem, iotBatteryReminderItem)
                }
            }
            BatteryType.BMS -> {
                viewModel.run {
                    titleRes.value = R.string.setting_ebike
                    items.value = listOf(bmsSwitchItem, bmsBatteryReminderItem)
                }
            }
        }
    }
}
