/*
 * Runs one small UI update, chosen by kind, against the target and payload passed in when the task
 * was built. Kinds 8, 10 and 13 read and decrement a countdown's secondsLeft and write the
 * remaining seconds into a button or title. Kind 14 fills in a user's name, and kinds 16 and 19
 * apply the latest track data to a ride screen. Any other kind copies a device number into the
 * bind screen's code field. Each branch casts target and payload to the types it expects.
 */
package app.dispatch2

import com.litzmo.smartz.R
import app.register.FillInformationFragmentOwner as ConfirmFragment
import app.dalnerex.ActionCountdownTimer as Countdown
import app.settings.BatterySettings
import androidx.core.content.ContextCompat
import app.model.DeviceData
import app.location2.ViewData as TrackData
import app.location2.LocationCoordinate
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.bike.addbike.AddBikeCompleteActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import app.passwordreset.ForgotPasswordVerificationFragment as VerifyFragment

/**
 * Runs one of several small tasks, selected by [kind], on [target] with [payload].
 */
class SwitchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {

    override fun run() {
        // Kinds 0-7, 9, 11, 12, 15, 17, 18 and 20-28 (library copies, unreached) moved to SwitchRunnableLibraryBranches.kt.
        when (kind) {

            8 -> {
                val countdown = target as Countdown
                // Postfix decrement: remaining gets the value before the decrement, so with
                // secondsLeft at 30 the text shows 30 and the field becomes 29.
                val remaining = countdown.secondsLeft--
                val fragment = payload as VerifyFragment
                // getString needs the fragment to be attached, so ticks that arrive after it is
                // detached still decrement the counter but skip the text update.
                if (fragment.context != null && fragment.isAdded) {
                    (fragment.getString(R.string.resend) + " " + fragment.getString(R.string.resend_sec).replace("%d", remaining.toString())).also {
                        fragment.binding.submitButton.text = it
                    }
                }
            }
            10 -> {
                val countdown = target as Countdown
                val remaining = countdown.secondsLeft--
                val fragment = payload as ConfirmFragment
                // Same steps as kind 8, but the text goes to the confirm button of this fragment.
                if (fragment.context != null && fragment.isAdded) {
                    (fragment.getString(R.string.resend) + " " + fragment.getString(R.string.resend_sec).replace("%d", remaining.toString())).also {
                        fragment.binding.confirmButton.text = it
                    }
                }
            }
            13 -> {
                val countdown = target as Countdown
                val remaining = countdown.secondsLeft--
                val activity = payload as AddBikeCompleteActivity
                (remaining.toString() + activity.getString(R.string.return_to_the_homepage)).also {
                    activity.binding.titleView.text = it
                }
            }
            14 -> {
                val activity = target as ConfirmBikeActivity
                // A null user shows the guest label.
                activity.binding.userNameText.text = (payload as User?)?.name ?: activity.getString(R.string.guest)
            }
            16 -> {
                val activity = target as RideActivity
                // The loading window is dismissed on every update, even one that has no track
                // points.
                if (activity.initLoadingWindow.isShowing) {
                    activity.initLoadingWindow.dismiss()
                }
                val data = payload as TrackData
                // With no track points, the map, list and battery views are left unchanged.
                if (!data.trackPoints.isEmpty()) {
                    // While the reminder is off the threshold stays 0, so the low-battery
                    // background appears only for a level below 0.
                    var threshold = 0
                    if (BatterySettings.bmsBatteryReminder) {
                        threshold = BatterySettings.bmsBatteryReminderThreshold
                    }
                    // The map is moved to the last element of trackPoints.
                    activity.viewModel.rideMapController.updateLocation(data.trackPoints.last() as LocationCoordinate)
                    activity.adapter.rideData = data
                    activity.adapter.notifyDataSetChanged()
                    val battery = data.battery
                    if (battery != null) {
                        // A null current counts as 0, and toInt truncates. For example, 19.9f
                        // becomes 19, which is below a threshold of 20 and selects the low-battery
                        // background.
                        val level = (battery.current ?: 0f).toInt()
                        activity.binding.batteryBackground.background = if (level < threshold) {
                            ContextCompat.getDrawable(activity.applicationContext, R.drawable.ride_low_battery_bg)
                        } else {
                            ContextCompat.getDrawable(activity.applicationContext, R.drawable.ride_battery_bg)
                        }
                        val str = "$level%"
                        activity.binding.batteryText.text = str
                    } else {
                        activity.binding.batteryBackground.background =
                            ContextCompat.getDrawable(activity.applicationContext, R.drawable.ride_battery_bg)
                        // Without battery data, the normal background and a "--%" placeholder are
                        // shown.
                        activity.binding.batteryText.text = "--%"
                    }
                }
            }
            19 -> {
                val activity = target as NormalRideActivity
                if (activity.initLoadingWindow.isShowing) {
                    activity.initLoadingWindow.dismiss()
                }
                val data = payload as TrackData
                if (!data.trackPoints.isEmpty()) {
                    // Same steps as kind 16, with a different adapter and no battery display.
                    activity.viewModel.rideMapController.updateLocation(data.trackPoints.last() as LocationCoordinate)
                    activity.rideAdapter.rideStats = data
                    activity.rideAdapter.notifyDataSetChanged()
                }
            }
            else -> (target as BindDeviceActivity).binding.codeEdit.setText((payload as DeviceData).number)
        }
    }
}
