/*
 * Holds the edit state of the battery reminder screen and sends the chosen charging settings to
 * the server. Switch toggles and threshold steps change the SwitchItem and BatteryReminderItem
 * objects, then updateBmsState or updateIotState compares them with the saved BatterySettings and
 * posts a "changed" flag wrapped in OrientationEvent. updateBatteryReminder starts a save: bikes
 * with an IoT module go through ConnectMqttCoroutine, other bikes go straight to
 * saveChargingSettings, which hands a snapshot to ChargingSettingsSaver on ioDispatcher. The
 * lateinit bike and batteryType must be assigned before a save, because both paths read them.
 * resultInput reports the save as loading, then success or error.
 */
package app.battery.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.misc.OrientationEvent
import app.model.BatteryReminderItem
import app.model.BatteryType
import app.model.BikeSettingsModel
import app.model.BmsBatteryReminderItem
import app.model.DetailUiState
import app.model.ErrorState
import app.model.IotBatteryReminderItem
import app.model.LoadingState
import app.model.SwitchItem
import app.model.SwitchType
import app.repository.BikeRepository
import app.repository.ChargingNotificationSync
import app.repository.MqttInfoRepository
import app.settings.BatterySettings
import app.startup.SettingsModel
import com.litzmo.smartz.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mqtt2.MqttConnection
import tw.com.prinevia.bikonnect2.data.Bike

class BatteryReminderViewModel(bikeRepository: BikeRepository, batterySettings: BatterySettings,
                               mqttInfoRepository: MqttInfoRepository, mqttManager: MqttConnection,
                               settingRepository: ChargingNotificationSync,
                               ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel(), SettingsModel {

    val bikeSource = bikeRepository.observeDefaultBike()
    val batterySettings: BatterySettings
    val mqttInfoRepository: MqttInfoRepository
    val mqttManager: MqttConnection
    val settingRepository: ChargingNotificationSync
    val ioDispatcher: CoroutineDispatcher
    /**
     * Written on toggles and on threshold steps and read through bmsSwitch; uses value, so writers
     * must be on the main thread.
     */
    val bmsSwitchInput: MutableLiveData<Boolean?>
    val bmsSwitch: LiveData<Boolean?>
        get() = bmsSwitchInput
    val iotSwitchInput: MutableLiveData<Boolean?>
    val iotSwitch: LiveData<Boolean?>
        get() = iotSwitchInput
    /**
     * True while the BMS edits differ from the saved settings; ChargingSettingsSaver posts false
     * again after a successful save.
     */
    val bmsStateInput: MutableLiveData<OrientationEvent<Boolean?>>
    val bmsState: LiveData<OrientationEvent<Boolean?>>
        get() = bmsStateInput
    val iotStateInput: MutableLiveData<OrientationEvent<Boolean?>>
    val iotState: LiveData<OrientationEvent<Boolean?>>
        get() = iotStateInput
    val bmsPowerInput: MutableLiveData<Int?>
    val bmsPower: LiveData<Int?>
        get() = bmsPowerInput
    val iotPowerInput: MutableLiveData<Int?>
    val iotPower: LiveData<Int?>
        get() = iotPowerInput
    /**
     * Set to loading with value on the main thread; later results arrive with postValue from IO
     * coroutines.
     */
    val resultInput: MutableLiveData<DetailUiState<Any?>>
    val result: LiveData<DetailUiState<Any?>>
        get() = resultInput
    /** The toolbar title's string resource, set for the chosen battery type. */
    @JvmField val titleRes = MutableLiveData<Int>()
    /** The rows of the chosen battery type: its switch item, then its reminder item. */
    val items = MutableLiveData<List<Any>>()
    /**
     * Read by ChargingSettingsSaver to decide which type's reply fields are stored and reported;
     * reading it before assignment throws.
     */
    lateinit var batteryType: BatteryType
    /**
     * Read by updateBatteryReminder to pick the save path and by the saver for the bike id.
     */
    lateinit var bike: Bike
    lateinit var bmsSwitchItem: SwitchItem
    lateinit var iotSwitchItem: SwitchItem
    lateinit var bmsBatteryReminderItem: BatteryReminderItem
    lateinit var iotBatteryReminderItem: BatteryReminderItem

    init {
        this.batterySettings = batterySettings
        this.mqttInfoRepository = mqttInfoRepository
        this.mqttManager = mqttManager
        this.settingRepository = settingRepository
        this.ioDispatcher = ioDispatcher
        bmsSwitchInput = MutableLiveData()
        iotSwitchInput = MutableLiveData()
        bmsStateInput = MutableLiveData()
        iotStateInput = MutableLiveData()
        bmsPowerInput = MutableLiveData()
        iotPowerInput = MutableLiveData()
        resultInput = MutableLiveData()
        val bmsSwitchType = SwitchType.BMS_BATTERY_REMINDER
        bmsSwitchType.setTitle(R.string.reminder_battery_reminder)
        // The switch items start from the saved enable flags and the reminder items from the saved
        // thresholds, so the first comparison finds no change.
        bmsSwitchItem = SwitchItem(bmsSwitchType, this.batterySettings.bmsBatteryReminder)
        val iotSwitchType = SwitchType.IOT_BATTERY_REMINDER
        iotSwitchType.setTitle(R.string.reminder_battery_reminder)
        iotSwitchItem = SwitchItem(iotSwitchType, this.batterySettings.iotBatteryReminder)
        bmsBatteryReminderItem = BmsBatteryReminderItem(
                this.batterySettings.bmsBatteryReminderThreshold, 75, 25, 0)
        iotBatteryReminderItem = IotBatteryReminderItem(
                this.batterySettings.iotBatteryReminderThreshold, 80, 20, 20)
        // Both state flags start false, so the screen shows nothing to save until an edit.
        bmsSwitchInput.value = this.batterySettings.bmsBatteryReminder
        iotSwitchInput.value = this.batterySettings.iotBatteryReminder
        bmsStateInput.value = OrientationEvent<Boolean?>(false)
        iotStateInput.value = OrientationEvent<Boolean?>(false)
    }

    /** The reminder screen has no setting rows, so a row event changes nothing. */
    override fun onSettingEvent(type: BikeSettingsModel) {}

    /**
     * Stores the toggle on the item before recomputing state, because the update reads
     * switchItem.isChecked. Other switch types are ignored.
     */
    override fun onSwitchChanged(isChecked: Boolean, switchItem: SwitchItem) {
        switchItem.isChecked = isChecked
        when (switchItem.type) {
            SwitchType.BMS_BATTERY_REMINDER -> {
                bmsSwitchInput.value = isChecked
                updateBmsState()
            }
            SwitchType.IOT_BATTERY_REMINDER -> {
                iotSwitchInput.value = isChecked
                updateIotState()
            }
            else -> {}
        }
    }

    // Posts whether the BMS settings differ from the saved ones
    fun updateBmsState() {
        // For example, saved as enabled at 25: moving the threshold to 30 with the switch on posts
        // true, and turning the switch off posts true at any threshold. When saved as disabled,
        // only the switch counts, so a threshold change with the switch off posts false.
        if (batterySettings.bmsBatteryReminder) {
            bmsStateInput.postValue(OrientationEvent(
                    !bmsSwitchItem.isChecked || bmsBatteryReminderItem.threshold != batterySettings.bmsBatteryReminderThreshold))
        } else {
            bmsStateInput.postValue(OrientationEvent(bmsSwitchItem.isChecked))
        }
    }

    // Posts whether the IoT settings differ from the saved ones
    fun updateIotState() {
        if (batterySettings.iotBatteryReminder) {
            iotStateInput.postValue(OrientationEvent(
                    !iotSwitchItem.isChecked || iotBatteryReminderItem.threshold != batterySettings.iotBatteryReminderThreshold))
        } else {
            iotStateInput.postValue(OrientationEvent(iotSwitchItem.isChecked))
        }
    }

    /**
     * The new threshold is direction plus the item's offset; a direction of 10 with an offset of
     * 20 gives 30. The switch LiveData is turned on, but updateBmsState and updateIotState read
     * the SwitchItem's isChecked, which this method leaves unchanged. Items of other types get the
     * threshold but no state update.
     */
    fun applyReminderAdjustment(direction: Int, batteryReminderItem: BatteryReminderItem) {
        batteryReminderItem.threshold = direction + batteryReminderItem.offset
        when (batteryReminderItem) {
            is BmsBatteryReminderItem -> {
                bmsSwitchInput.value = true
                updateBmsState()
            }
            is IotBatteryReminderItem -> {
                iotSwitchInput.value = true
                updateIotState()
            }
        }
    }

    /**
     * The catch only sees exceptions raised while starting the work, such as reading bike before
     * assignment, which posts error code 7; failures inside the launched coroutines are not caught
     * here.
     */
    fun updateBatteryReminder() {
        resultInput.value = LoadingState(null)
        try {
            // Bikes with an IoT module take the MQTT path; the rest save over the bike service
            // directly.
            if (bike.iot != null) {
                viewModelScope.launch(ioDispatcher) { ConnectMqttCoroutine(this@BatteryReminderViewModel) }
            } else {
                saveChargingSettings()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resultInput.postValue(ErrorState<Any?>(null, 7))
        }
    }

    fun saveChargingSettings() {
        // The values are read on the caller's thread before launching, so edits made while the
        // request runs do not change what is sent.
        val hasBmsSwitch = bmsSwitchItem.isChecked
        val bmsThreshold = bmsBatteryReminderItem.threshold
        val hasIotSwitch = iotSwitchItem.isChecked
        val iotThreshold = iotBatteryReminderItem.threshold
        viewModelScope.launch(ioDispatcher) {
            ChargingSettingsSaver(this@BatteryReminderViewModel, hasIotSwitch, iotThreshold, hasBmsSwitch,
                    bmsThreshold).save() }
    }

    companion object {
        // A disabled switch sends a threshold of 0
        fun saveChargingPower(viewModel: BatteryReminderViewModel) {
            // A BMS switch on at 30 with the IoT switch off sends (30, 0) to
            // SetBatteryThresholdCoroutine on ioDispatcher.
            val bmsThreshold = if (viewModel.bmsSwitchItem.isChecked) viewModel.bmsBatteryReminderItem.threshold else 0
            val iotThreshold = if (viewModel.iotSwitchItem.isChecked) viewModel.iotBatteryReminderItem.threshold else 0
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {  SetBatteryThresholdCoroutine(viewModel, bmsThreshold, iotThreshold) }
        }
    }

}
