/*
 * Routes events of the e-bike computer version screen by action code. For action 0, a true
 * connection state shows the loading popup and then, on the IO dispatcher, installs a
 * ResultHandler to capture the HMI reply, asks the HMI for it and queries the equipment service.
 * The outcome is posted to checkStatus as OUTDATED, LATEST or ERROR. A false state dismisses the
 * popup. Action 1 shows an error dialog for a string resource id. Action 2 opens the update
 * activity from updateInfo, so it relies on an earlier successful check. Any other action shows an
 * offline dialog.
 */
package app.lordelia

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.misc.DialogFactory
import app.misc.OrientationEvent
import com.litzmo.smartz.R
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import tw.com.prinevia.bikonnect2.ui.ebikecomputerupdate.EBikeComputerUpdateActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion.EBikeComputerVersionActivity

// action 0: connection state, 1: error message, 2: start update, otherwise: computer offline
class VersionActionHandler(
    private val activity: EBikeComputerVersionActivity,
    private val action: Int
) : (Any) -> Unit {
    override fun invoke(input: Any) {
        when (action) {
            0 -> with(activity.viewModel) {
                if (input as Boolean) {
                    // Posting through the root view queues the popup on the UI thread.
                    activity.binding.root.post(ActivityPostTask(activity, 0))
                    viewModelScope.launch(ioDispatcher){
                        try {
                            // The holder lets the listener write the serial number that the
                            // service call reads. It starts as "", so if no reply has arrived, an
                            // empty string is sent.
                            val serialNumber = Ref.ObjectRef<String>()
                            serialNumber.element = ""
                            // The listener is set before sendFileStart so that a reply is not
                            // dropped.
                            bluetoothModel.hmiManager.messageListener = ResultHandler(0, serialNumber, this@with)
                            bluetoothModel.hmiManager.sendFileStart()
                            // With no current bike or serial number, Kotlin's nullable toString
                            // sends the text "null".
                            updateInfo = equipmentRepository.equipmentService.checkEquipmentVersion(
                                            bikeRepository.getCurrentBike()?.hmi?.hmiSerialNumber.toString(), "MCU", serialNumber.element)
                            // A null hasUpdate is treated as no update.
                            if (updateInfo.hasUpdate == true){
                                mutableVersion.postValue(updateInfo.version.toString())
                                checkStatus.postValue(CheckStatus.OUTDATED)
                            }
                            else checkStatus.postValue(CheckStatus.LATEST)
                        }catch (ex:Exception){
                            ex.printStackTrace()
                            // Any failure in the request or the parsing ends as ERROR, plus a
                            // one-shot unknown-error event.
                            checkStatus.postValue(CheckStatus.ERROR)
                            mutableErrorEvent.postValue(OrientationEvent(R.string.unknown_error))
                        }
                    }
                }
                else {
                    activity.binding.root.post(ActivityPostTask(activity, 1))
                }
            }
            // input must be an Int string resource id. Any other type throws.
            1 -> DialogFactory.createDialog(
                activity.getString(R.string.dialog_error_title),
                activity.getString(input as Int),
                activity.getString(R.string.dialog_ok),
                DialogCallback(activity, 0)
            ).apply { show(this@VersionActionHandler.activity.supportFragmentManager, "ERROR") }

            2 -> {
                // Reading this lateinit throws if no check has completed yet.
                val equipmentUpdateInfo = activity.viewModel.updateInfo
                // The url joins three fields with "/". For example, "base", "tk" and "f.bin" give
                // "base/tk/f.bin". A null field appears as "null".
                activity.activityResultLauncher.launch(
                    Intent(activity, EBikeComputerUpdateActivity::class.java)
                        .putExtra(
                            "filename",
                            equipmentUpdateInfo.filename
                        )
                        .putExtra(
                            "url",
                            equipmentUpdateInfo.downloadUrl + "/" + equipmentUpdateInfo.token + "/" + equipmentUpdateInfo.filename
                        )
                        .putExtra(
                            "version",
                            equipmentUpdateInfo.version
                        )
                )
            }

            else -> DialogFactory.createDialog(
                null,
                activity.getString(R.string.e_bike_computer_offline),
                activity.getString(R.string.dialog_ok),
                DialogCallback(activity, 1)
            ).apply { show(this@VersionActionHandler.activity.supportFragmentManager, "ERROR") }
        }
    }
}
