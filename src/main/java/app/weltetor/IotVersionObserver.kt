/*
 * Handles the IoT firmware version screen's observed values, with kind picking the reaction. Kind
 * 0 stores the incoming bike and marks the status as CHECKING. Kind 1, on true, shows loading and,
 * on the IO dispatcher, chains MQTT info, default topic, device info and an equipment version
 * check, then posts the current version, the latest version and the status. On false it dismisses
 * the loading window. Kind 2 shows an error dialog, and any other kind launches the firmware
 * update activity. That last step reads the updateInfo that kind 1 must have set first.
 */
package app.weltetor

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.bike.dispatch.DialogClickHandler
import app.core.extractVersion
import app.dispatch.RunnableDispatch
import app.misc.DialogFactory
import app.misc.OrientationEvent as Event
import com.litzmo.smartz.R
import kotlinx.coroutines.launch
import mqtt.MqttTopicUtils
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.home.setting.iotversion.IotVersionActivity
import tw.com.prinevia.bikonnect2.ui.weltetor.WelteTorActivity

class IotVersionObserver(val activity: IotVersionActivity, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null bike is ignored, so bike stays unset and the status is not changed.
                val bike = value as Bike?
                if (bike != null) {
                    val viewModel = activity.getViewModel()
                    viewModel.bike = bike
                    viewModel.statusData.value = UpdateStatus.CHECKING
                }
            }
            1 -> {
                val isChecking = value as Boolean
                if (isChecking) {
                    // RunnableDispatch is posted to the root view's message queue, so it runs on
                    // the UI thread after the current callback.
                    activity.binding.root.post(RunnableDispatch(14, activity))
                    val viewModel = activity.getViewModel()
                    // The MQTT and network calls run on the view model's IO dispatcher and are
                    // cancelled along with viewModelScope. Results go back through postValue
                    // because this code runs off the main thread.
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                        try {
                            // Each lookup that returns null throws. Any missing piece therefore
                            // ends the check in the catch below, which posts an unknown-error
                            // event.
                            val mqttInfo = viewModel.mqttInfoRepository.getMqttInfo()
                                ?: throw RuntimeException("get mqttInfo fail")
                            val defaultTopic = MqttTopicUtils.getDefaultTopic(mqttInfo, viewModel.bike.id, viewModel.bike.userId)?.first
                                ?: throw RuntimeException("get default topic fail")
                            val deviceInfo = viewModel.mqttManager.getDeviceInfo(defaultTopic)
                                ?: throw RuntimeException("get info fail")
                            val currentVersion = deviceInfo.iotFWVersion.extractVersion()
                            viewModel.versionData.postValue(currentVersion)
                            viewModel.batteryLevel = deviceInfo.iotBattery
                            // The check sends the device serial number, the component type "MCU"
                            // and the current version. This assignment is what the update intent
                            // in the last branch later reads.
                            viewModel.updateInfo = viewModel.equipmentRepository.api.checkEquipmentVersion(deviceInfo.iotSerialNumber, "MCU", currentVersion)
                            // A null hasUpdate counts as no update and reports LATEST.
                            if (viewModel.updateInfo.hasUpdate == true) {
                                val latestVersion = viewModel.updateInfo.version.toString()
                                // The target version is saved to preferences before the status
                                // changes to OUTDATED.
                                viewModel.bikeSharedPreferences.iotFirmwareUpdateTargetVersion = latestVersion
                                viewModel.latestVersionData.postValue(latestVersion)
                                viewModel.statusData.postValue(UpdateStatus.OUTDATED)
                            } else {
                                viewModel.statusData.postValue(UpdateStatus.LATEST)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            viewModel.errorData.postValue(Event(R.string.unknown_error))
                        }
                    }
                } else {
                    activity.loadingWindow.dismiss()
                }
            }
            2 -> {
                val messageResId = value as Int
                // The event's value is a string resource id used as the dialog message. The dialog
                // is shown under the fragment tag "ERROR".
                DialogFactory.createDialog(
                    activity.getString(R.string.dialog_error_title),
                    activity.getString(messageResId),
                    activity.getString(R.string.dialog_ok),
                    DialogClickHandler(1, activity)
                ).show(activity.supportFragmentManager, "ERROR")
            }
            else -> {
                val updateInfo = activity.getViewModel().updateInfo
                // The extras carry the update's file name, URL, token and checksum, along with the
                // battery level. Elapsed time is sent as -1.
                val intent = Intent(activity, WelteTorActivity::class.java)
                        .putExtra("elapsed time", -1L)
                        .putExtra("battery", activity.getViewModel().batteryLevel)
                        .putExtra("filename", updateInfo.filename)
                        .putExtra("url", updateInfo.downloadUrl)
                        .putExtra("token", updateInfo.token)
                        .putExtra("checksum", updateInfo.checksum)
                activity.activityResultLauncher.launch(intent)
            }
        }
    }
}
