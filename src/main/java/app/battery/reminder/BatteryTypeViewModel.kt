/*
 * Turns the battery-type chooser's selection into a LiveData value: the BMS and IOT settings rows
 * map to BatteryType, and any other row leaves the value as it was. It also exposes the default
 * bike for the screen to observe.
 */
package app.battery.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.BatteryType
import app.model.BikeSettingsModel
import app.repository.BikeRepository
import app.startup.BikePresenter

class BatteryTypeViewModel(bikeRepository: BikeRepository) : ViewModel(), BikePresenter {
    /**
     * Stays null until a type is chosen; it is set with value, so selection must happen on the
     * main thread.
     */
    private val batteryTypeLive: MutableLiveData<BatteryType?>
    val batteryType: LiveData<BatteryType?>
        get() = batteryTypeLive
    val bikeSource = bikeRepository.observeDefaultBike()

    init {
        batteryTypeLive = MutableLiveData()
    }

    override fun onBatteryTypeSelected(type: BikeSettingsModel) {
        when (type) {
            BikeSettingsModel.BMS -> batteryTypeLive.value = BatteryType.BMS
            BikeSettingsModel.IOT -> batteryTypeLive.value = BatteryType.IOT
            else -> {}
        }
    }
}
