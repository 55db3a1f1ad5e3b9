/*
 * Drives the firmware update screen, with the role chosen by the type fixed at construction. Type
 * 0 reacts to each FirmwareUpdateState, type 1 closes the activity, and any other type sends its
 * task to the back. For type 0 the flow moves from a starting state to UPDATING (download and
 * upload), then VERIFYING (reconnect and version check under a 60 s timer), then UPDATED or ERROR,
 * and each of those last two starts a StepCountDownTimer. Coroutine work writes the state with
 * postValue, while main-thread callbacks set value directly.
 */
package app.firmware

import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.lordelia.ResultHandler
import weltetor.StepCountDownTimer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLog
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import tw.com.prinevia.bikonnect2.data.DeviceConfig
import tw.com.prinevia.bikonnect2.ui.ebikecomputerupdate.EBikeComputerUpdateActivity

class UpdateActivityCallback(
    val activity: EBikeComputerUpdateActivity,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                when (value as FirmwareUpdateState?) {
                    // A null state and LOW_BATTERY do nothing, so the screen stays where it is.
                    null, FirmwareUpdateState.LOW_BATTERY -> Unit
                    FirmwareUpdateState.UPDATING -> {
                        val viewModel = activity.viewModel
                        val url = activity.url
                        // Download and upload run on the IO dispatcher, so results go back through
                        // postValue.
                        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                            try {
                                val bytes = viewModel.equipmentRepository.downloadPaddedBytes(url)
                                // Only a non-null download followed by uploadFile returning true
                                // moves on to VERIFYING. A null download or a false upload posts
                                // ERROR.
                                viewModel.connectionStateSource.postValue(
                                    if (bytes?.let { viewModel.updateManager.uploadFile(it) } == true) {
                                        FirmwareUpdateState.VERIFYING
                                    } else {
                                        FirmwareUpdateState.ERROR
                                    }
                                )
                            } catch (e: Exception) {
                                // Every exception ends in ERROR. A disconnect is logged by name,
                                // and any other exception prints its stack trace.
                                if (e is DeviceDisconnectedException) {
                                    AppLog.logger.error("The e-bike computer disconnected.")
                                } else {
                                    e.printStackTrace()
                                }
                                viewModel.connectionStateSource.postValue(FirmwareUpdateState.ERROR)
                            }
                        }
                    }
                    FirmwareUpdateState.VERIFYING -> {
                        val viewModel = activity.viewModel
                        val targetVersion = activity.version
                        viewModel.targetVersionSource.value = targetVersion
                        // The coroutine below fills these in and onTick reads them. The timer must
                        // not start before both are set, or Kotlin throws
                        // UninitializedPropertyAccessException.
                        lateinit var serialNumber: String
                        lateinit var deviceConfig: DeviceConfig
                        // A 60 s run with a tick every 15 s gives about four reconnect attempts.
                        // If nothing cancels the timer first, onFinish reports ERROR.
                        viewModel.countDownTimer = object : CountDownTimer(60000L, 15000L) {
                            override fun onFinish() {
                                AppLog.logger.error("Version verification timed out")
                                viewModel.countDownTimer?.cancel()
                                viewModel.connectionStateSource.value = FirmwareUpdateState.ERROR
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                // Maps the remaining time into 96–99: 60000 ms gives 100 − 4 = 96,
                                // 45000 gives 97, 30000 gives 98 and 15000 gives 99.
                                viewModel.progressSource.value =
                                    (100 - millisUntilFinished.toDouble() / 15000L).toInt()
                                // Reconnect on every tick; a successful connection asks for the version.
                                viewModel.bluetoothModel.connect(
                                    serialNumber,
                                    deviceConfig,
                                    { connected: Boolean ->
                                        if (!connected) {
                                            AppLog.logger.error("connect fail")
                                            // Cancelling here stops later ticks and keeps onFinish
                                            // from reporting ERROR a second time.
                                            viewModel.countDownTimer?.cancel()
                                            viewModel.connectionStateSource.value = FirmwareUpdateState.ERROR
                                        } else {
                                            // Asks the device for its version. The reply arrives
                                            // through the versionListener set below.
                                            viewModel.updateManager.requestVersion()
                                        }
                                    },
                                    {}
                                )
                            }
                        }
                        // Version replies go to ResultHandler together with the target version
                        // captured at this step.
                        viewModel.updateManager.versionListener = { ResultHandler(2, viewModel, targetVersion)(null, it) }
                        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                            // The step needs both the current bike and a device config for its
                            // vendor. If either is missing, ERROR is posted and the coroutine
                            // returns before the timer starts.
                            val bike = viewModel.bikeRepository.getCurrentBike()
                            if (bike != null) {
                                // vendor and hmi are asserted non-null, so a bike without them
                                // throws here.
                                val vendorId = bike.vendor!!.vendorId
                                val config = viewModel.deviceConfigRepository.findDeviceConfig(vendorId)
                                if (config != null) {
                                    deviceConfig = config
                                    AppLog.logger.tag("tagger device")
                                    val hmiSerialNumber = bike.hmi!!.hmiSerialNumber
                                    serialNumber = hmiSerialNumber
                                    AppLog.logger.debug(
                                        "address -> $hmiSerialNumber , uuid -> ${config.serviceUuid} , vendor -> ${config.vendorId}(${bike.vendor.vendorId})"
                                    )
                                } else {
                                    viewModel.connectionStateSource.postValue(FirmwareUpdateState.ERROR)
                                    return@launch
                                }
                            } else {
                                viewModel.connectionStateSource.postValue(FirmwareUpdateState.ERROR)
                                return@launch
                            }
                            // Give the device time to restart before verifying.
                            delay(15000L)
                            // Starts only once serialNumber and deviceConfig are set. With the 15
                            // s delay, the device gets about 75 s in total to come back with the
                            // target version.
                            viewModel.countDownTimer?.start()
                        }
                    }
                    FirmwareUpdateState.UPDATED -> {
                        val viewModel = activity.viewModel
                        // Step 3 pairs with a 3000 ms StepCountDownTimer, just as the ERROR branch
                        // pairs step 10 with 10000 ms.
                        viewModel.stepSource.value = 3
                        viewModel.countDownTimer = StepCountDownTimer(viewModel, 3 * 1000L, 2).start()
                        // Only this branch sets RESULT_OK, so the ERROR path leaves the activity
                        // result unset.
                        activity.setResult(Activity.RESULT_OK)
                    }
                    FirmwareUpdateState.ERROR -> {
                        val viewModel = activity.viewModel
                        viewModel.stepSource.value = 10
                        viewModel.countDownTimer = StepCountDownTimer(viewModel, 10 * 1000L, 2).start()
                    }
                    else -> {
                        val viewModel = activity.viewModel
                        // Any other state starts the flow. A negative battery reading gives
                        // LOW_BATTERY, and anything else gives UPDATING. value is set directly, so
                        // this must run on the main thread.
                        viewModel.connectionStateSource.value =
                            if (activity.battery < 0) FirmwareUpdateState.LOW_BATTERY else FirmwareUpdateState.UPDATING
                    }
                }
            }
            // Type 1 closes the screen. Any other type keeps the activity alive and moves its task
            // to the back.
            1 -> activity.finish()
            else -> activity.moveTaskToBack(true)
        }
    }
}
