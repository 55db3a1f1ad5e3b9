/*
 * Runs the firmware-update screen as a state machine driven by LiveData observers. When the
 * default bike arrives, it resolves the MQTT topic on the IO dispatcher and starts the chain at
 * ELAPSED_TIME_CHECKING. State changes then pass through elapsed-time and battery checks and lead
 * to one of three paths: waiting out a recent update, refusing on low battery, or sending the
 * upgrade command. Main-thread assignments re-enter this handler with the next state, while
 * background work reports back through postValue.
 */
package weltetor

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.bike.dispatch.DialogClickHandler
import app.misc.DialogFactory
import com.litzmo.smartz.R
import kotlinx.coroutines.launch
import mqtt.MqttTopicUtils
import mqtt2.MqttConnection
import mqtt2.ResponseParser
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.mqtt.RxResponse
import tw.com.prinevia.bikonnect2.data.mqtt.TxFwUpgrade
import tw.com.prinevia.bikonnect2.ui.weltetor.WelteTorActivity

// Observer callbacks of WelteTorActivity: 0 = default bike, 1 = update state, else = close event.
class WelteTorEventHandler(private val activity: WelteTorActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as Bike?)?.let { bike ->
                    activity.viewModel.viewModelScope.launch(activity.viewModel.ioDispatcher) {
                        try {
                            val mqttInfo = activity.viewModel.mqttInfoRepository.getMqttInfo()
                                ?: throw RuntimeException("get mqttInfo fail")
                            val topic = MqttTopicUtils.getDefaultTopic(mqttInfo, bike.id, bike.userId)
                                ?: throw RuntimeException("get default topic fail")
                            // This must be set before UPDATING reads the lateinit topic, and
                            // posting ELAPSED_TIME_CHECKING only afterwards keeps that order. A
                            // null first element counts as a failure.
                            activity.viewModel.topic = topic.first ?: throw RuntimeException("get default topic fail")
                            activity.viewModel.mutableState.postValue(WelteTorState.ELAPSED_TIME_CHECKING)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any failure above, including missing MQTT info or a missing topic,
                            // ends in ERROR, which starts the closing countdown.
                            activity.viewModel.mutableState.postValue(WelteTorState.ERROR)
                        }
                    }
                }
            }
            1 -> {
                (p1 as WelteTorState?)?.let {
                    when (it) {
                        WelteTorState.ELAPSED_TIME_CHECKING -> {
                            // Assigning value on the main thread hands the next state straight
                            // back to this handler. For example, an elapsedTime of 250 seconds
                            // falls in 0..599 and goes to UPDATE_TRACKING; 600 or more, or a
                            // negative value, goes on to the battery check.
                            activity.viewModel.mutableState.value =
                                if (activity.elapsedTime in 0L until 600L)
                                    WelteTorState.UPDATE_TRACKING
                                else WelteTorState.BATTERY_CHECKING
                        }
                        WelteTorState.BATTERY_CHECKING -> {
                            // A battery of 39 or below is refused; 40 passes on to UPDATING.
                            activity.viewModel.mutableState.value =
                                if (activity.battery < 40) WelteTorState.LOW_BATTERY
                                else WelteTorState.UPDATING
                        }
                        WelteTorState.LOW_BATTERY -> {
                            // The 40 formatted into the message is the same threshold as the
                            // battery check above.
                            DialogFactory.createDialog(
                                null,
                                activity.getString(R.string.iot_update_error_battery_too_low, 40),
                                activity.getString(R.string.dialog_ok),
                                DialogClickHandler(3, activity)
                            ).show(activity.supportFragmentManager, "ERROR")
                        }
                        WelteTorState.UPDATE_TRACKING -> {
                            // This waits out what is left of the 600-second window: an elapsedTime
                            // of 250 gives 350 seconds, passed to the timer as 350000 ms.
                            val remainWaitTime =
                                if (activity.elapsedTime < 600L)
                                    600L - activity.elapsedTime
                                else
                                    600L
                            activity.viewModel.countDownTimer = UpdateCountDownTimer(
                                activity.viewModel,
                                remainWaitTime * 1000,
                                1
                            ).start()
                        }
                        WelteTorState.UPDATING -> {
                            val fileName = activity.filename
                            val url = activity.url
                            val permission = activity.token
                            val md5 = activity.checksum
                            // A fresh upgrade gets the full 600-second window, and the stored
                            // timer lets a failed or answered request cancel it.
                            activity.viewModel.countDownTimer = UpdateCountDownTimer(
                                activity.viewModel,
                                600L * 1000,
                                1
                            ).start()
                            activity.viewModel.viewModelScope.launch(activity.viewModel.ioDispatcher) {
                                // The time is recorded in seconds before the command is sent; the
                                // view model's response handler resets it to -1.
                                activity.viewModel.bikeSharedPreferences.iotFirmwareUpdateTime =
                                    System.currentTimeMillis() / 1000
                                // The same second-based timestamp builds both the request id and
                                // its time field.
                                val timestamp = System.currentTimeMillis() / 1000
                                val upgrade = TxFwUpgrade(
                                    "fw_upgrade",
                                    "req",
                                    "app-$timestamp",
                                    timestamp.toString(),
                                    fileName,
                                    url,
                                    permission,
                                    md5
                                )
                                val request = MqttConnection.sendCommand(
                                    activity.viewModel.mqttManager,
                                    activity.viewModel.topic,
                                    upgrade
                                )
                                // Accept only the reply that belongs to this upgrade request
                                request.verify = ResponseParser(upgrade, 1)
                                // The request is dispatched only after verify is set, so the
                                // parser is in place before any reply arrives.
                                request.dispatch()
                                val response = request.awaitResponse() as RxResponse?
                                if (response?.let { it.resultCode == "0" } != true) {
                                    activity.viewModel.countDownTimer?.cancel()
                                    activity.viewModel.mutableState.postValue(WelteTorState.ERROR)
                                }
                            }
                        }
                        WelteTorState.UPDATED -> {
                            // This step value matches the timer's 3 seconds, which the screen
                            // shows as the time left before it closes.
                            activity.viewModel.mutableStep.value = 3
                            activity.viewModel.countDownTimer =
                                UpdateCountDownTimer(activity.viewModel, 3 * 1000, 0).start()
                            // Success is reported to the calling screen before it closes.
                            activity.setResult(Activity.RESULT_OK)
                        }
                        WelteTorState.READY -> {}
                        WelteTorState.ERROR -> {
                            // This gives ten seconds on the error screen, mirrored in step the
                            // same way as for UPDATED.
                            activity.viewModel.mutableStep.value = 10
                            activity.viewModel.countDownTimer =
                                UpdateCountDownTimer(activity.viewModel, 10 * 1000, 0).start()
                        }
                    }
                }
            }
            else -> {
                // Any other kind ends the screen, whatever the value.
                activity.finish()
            }
        }
    }
}
