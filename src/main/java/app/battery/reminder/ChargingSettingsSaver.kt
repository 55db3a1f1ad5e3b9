/*
 * Sends one charging notification update for the bike and stores the server's reply in
 * BatterySettings. The view model builds it with a snapshot of both switches and thresholds, and
 * save runs on the view model's IO dispatcher. Both types go out in one request, but only the
 * fields of viewModel.batteryType are written back. That type's state flag is then cleared, and a
 * SuccessState holding its switch state is posted. Any exception becomes ErrorState with code 6.
 */
package app.battery.reminder

import app.misc.OrientationEvent
import app.model.BatteryType
import app.model.ErrorState
import app.model.SuccessState
import java.net.UnknownHostException
import tw.com.prinevia.bikonnect2.data.Notification
import tw.com.prinevia.bikonnect2.utils.LowBatterySettingException

internal class ChargingSettingsSaver(private val viewModel: BatteryReminderViewModel,
		private val hasIotSwitch: Boolean,
		private val iotThreshold: Int,
		private val hasBmsSwitch: Boolean,
		private val bmsThreshold: Int) {

	suspend fun save() {

		try {
			val chargingRequest = Notification.Charging(hasIotSwitch, iotThreshold, hasBmsSwitch, bmsThreshold)
			val reminder = viewModel.settingRepository.bikeService.updateCharging(viewModel.bike.id, chargingRequest)
			when (viewModel.batteryType) {
				BatteryType.BMS -> {
					// A changed threshold restarts the reminder timing
					if (hasBmsSwitch && bmsThreshold != viewModel.batterySettings.bmsBatteryReminderThreshold) {
						viewModel.batterySettings.bmsBatterReminderTriggerTime = 0L
					}
					// Reply fields that come back null fall back to disabled with a threshold of
					// 25 for BMS, or 20 for IoT below.
					viewModel.batterySettings.bmsBatteryReminder = reminder.bmsChargingEnable ?: false
					viewModel.batterySettings.bmsBatteryReminderThreshold = reminder.bmsChargingPower ?: 25
					viewModel.bmsStateInput.postValue(OrientationEvent<Boolean?>(false))
				}
				BatteryType.IOT -> {
					if (hasIotSwitch && iotThreshold != viewModel.batterySettings.iotBatteryReminderThreshold) {
						viewModel.batterySettings.iotBatterReminderTriggerTime = 0L
					}
					viewModel.batterySettings.iotBatteryReminder = reminder.iotChargingEnable ?: false
					viewModel.batterySettings.iotBatteryReminderThreshold = reminder.iotChargingPower ?: 20
					viewModel.iotStateInput.postValue(OrientationEvent<Boolean?>(false))
				}
			}
			// On the BMS screen with the BMS switch on, this posts SuccessState(true).
			viewModel.resultInput.postValue(SuccessState(if (viewModel.batteryType == BatteryType.BMS) hasBmsSwitch else hasIotSwitch))
		} catch (e: Exception) {
			e.printStackTrace()
			// An UnknownHostException is passed on as is; any other failure is replaced by a
			// LowBatterySettingException carrying the current type's switch state, both with code
			// 6.
			viewModel.resultInput.postValue(
					if (e is UnknownHostException) ErrorState(e, 6) else ErrorState(
							LowBatterySettingException(if (viewModel.batteryType == BatteryType.BMS) hasBmsSwitch else hasIotSwitch),
							6))
		}

	}
}
