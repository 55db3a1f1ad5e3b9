/*
 * Carries a deferred action as a Runnable: the int kind picks a branch in run, which casts target
 * and argument to the types that branch expects and acts on them. Branches update views on ride,
 * bike and countdown screens, hand a cycling status to a listener, run one task for a serial
 * executor and then schedule the next, log a scanned device, or turn an error into a dialog.
 * Passing the wrong type for a kind fails at the cast with a ClassCastException.
 */
package app.dispatch

import android.graphics.Bitmap
import app.dalnerex.ActionCountdownTimer
import app.concurrent.SerialExecutor
import app.cycling.CyclingTracker
import app.cycling.state.CyclingStatus
import logging.AppLog
import app.misc.DialogFactory
import app.model.IoTRssi
import app.scan.BleScanManager2
import no.nordicsemi.android.support.v18.scanner.ScanResult as AddBikeItem
import com.litzmo.smartz.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.home.ride.dalnerex.DalneRexActivity
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity
import tw.com.prinevia.bikonnect2.utils.IoTSwitchDefenseException

// Runs one of several deferred actions, chosen by kind, on target and argument.
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    // Argument first, for actions whose target is a String
    constructor(kind: Int, argument: Any?, target: String) : this(kind, target, argument)

    /**
     * Kinds not listed in this when do nothing here, and each branch relies on its caller to pass
     * the matching target and argument types.
     */
    override fun run() {
        // Kinds 0-5, 7-10, 12-14, 17-20, 23, 24, 27, 28 and else (library copies) moved to DispatchRunnableLibraryBranches.kt.
        when (kind) {
            6 -> {
                val fragment = target as RidePageFragment
                val binding = fragment.binding
                val secondIconView = binding.secondIcon
                val bitmap: Bitmap = argument as Bitmap
                secondIconView.setImageBitmap(bitmap)
            }
            11 -> {
                // Counts down one second and shows the value before the decrement
                val timer = target as ActionCountdownTimer
                // Example: with secondsLeft 5, the timer stores 4 while the title shows "5s".
                val secondsLeft = timer.secondsLeft
                val newSeconds = secondsLeft - 1
                timer.secondsLeft = newSeconds

                val text = "${secondsLeft}s"

                val activity = argument as DalneRexActivity
                val textView = activity.binding.titleView
                textView.setText(text)
            }
            15 -> {
                val outer = target as CyclingTracker
                val cb = outer.statusListener
                // The status argument is cast only when a listener is set, so with no listener
                // this run does nothing.
                if (cb != null) {
                    val p = argument as CyclingStatus
                    cb(p)
                }
            }
            16 -> {
                val underlying = argument as Runnable
                val self = target as SerialExecutor

                // The finally block runs scheduleNext even when the task throws, so one failing
                // task doesn't stall the executor's later tasks; the exception still propagates
                // after scheduling.
                try {
                    underlying.run()
                } finally {
                    self.scheduleNext()
                }
            }
            21 -> {
                val fragment = argument as BikesFragment
                val binding = fragment.binding
                val imageView = binding.overlayView
                // The GPS state maps as follows: "A" gives icon_gps_2, "V" gives icon_gps_1, and
                // null or any other value gives icon_gps_no.
                val gps = target as String?

                val resId: Int = when (gps) {
                    "A" -> R.drawable.icon_gps_2
                    "V" -> R.drawable.icon_gps_1
                    else -> R.drawable.icon_gps_no
                }
                imageView.setImageResource(resId)
            }
            22 -> {
                val fragment = target as BikesFragment
                val binding = fragment.binding
                val imageView = binding.logoView
                val iot = argument as IoTRssi
                val rssiValue = iot.rssi

                // The version is compared as a string, so only exactly "2" takes the first scale.
                val resId: Int = if (iot.version == "2") {
                    // version "2": thresholds at -80, -70, -60
                    if (rssiValue < -60) {
                        // Examples: -65 gives icon_iot_3, -75 gives icon_iot_2 and -85 gives
                        // icon_iot_1, while -60 or above gives icon_iot_4.
                        when {
                            -70 <= rssiValue && rssiValue < -60 -> R.drawable.icon_iot_3
                            -80 <= rssiValue && rssiValue < -70 -> R.drawable.icon_iot_2
                            else -> R.drawable.icon_iot_1
                        }
                    } else {
                        R.drawable.icon_iot_4
                    }
                } else {
                    // other versions: thresholds at 0, 5, 17, 22
                    if (rssiValue < 22) {
                        // Examples: 20 gives icon_iot_3, 10 gives icon_iot_2, -3 gives
                        // icon_iot_no, 3 reaches else for icon_iot_1, and 22 or above gives
                        // icon_iot_4.
                        when {
                            17 <= rssiValue && rssiValue < 22 -> R.drawable.icon_iot_3
                            5 <= rssiValue && rssiValue < 17 -> R.drawable.icon_iot_2
                            rssiValue < 0 || rssiValue >= 5 -> R.drawable.icon_iot_no
                            else -> R.drawable.icon_iot_1
                        }
                    } else {
                        R.drawable.icon_iot_4
                    }
                }
                imageView.setImageResource(resId)
            }
            25 -> {
                val scannerManager = target as BleScanManager2
                val item = argument as AddBikeItem

                // The config may be null when the scan result matches none, and then vendor and
                // service UUID print as "null".
                val deviceConfig = scannerManager.findDeviceConfig(item)

                val logger = AppLog.logger
                // The tag is set on the shared logger just before logging, so this line carries
                // the scanner manager's tag.
                logger.setTag(scannerManager.tag)

                val scanRecord = item.scanRecord
                val deviceName = scanRecord?.deviceName
                val bleDevice = item.device
                val address = bleDevice.address
                val vendorId = deviceConfig?.vendorId
                val serviceUuid = deviceConfig?.serviceUuid

                // A missing scan record or device name also shows as "null". The result reads
                // "Find Device = name @ MAC Address = address vendor = vendorId(serviceUuid)".
                val str = StringBuilder(listOf(
                    "Find Device = ",
                    deviceName,
                    " @ MAC Address = ",
                    address,
                    " vendor = "
                ).joinToString("")).append(vendorId).append("(").append(serviceUuid).append(")").toString()
                logger.logError(str)
            }
            26 -> {
                // A null target matches none of the type checks below and ends in the generic
                // unknown-error dialog.
                val e = target as Exception?
                val isApi = e is BikonnectException.Api

                // An E0002 API error shows no dialog
                if (!isApi || (e as BikonnectException.Api).firstCode != "E0002") {
                    val context = argument as IoTLocationActivity
                    // Unknown-host, socket-timeout and connect failures count as network errors
                    // and take the else branch.
                    if (e !is UnknownHostException && e !is SocketTimeoutException && e !is ConnectException) {
                        if (e is IoTSwitchDefenseException) {
                            // The message follows the requested state: enabled picks the
                            // open-defense failure text, otherwise the close-defense text.
                            val msg = if (e.enabled) {
                                context.getString(R.string.open_defense_fail_content)
                            } else {
                                context.getString(R.string.close_defense_fail_content)
                            }
                            // Every dialog in this branch is shown under the fragment tag "ERROR"
                            // on the activity's support fragment manager.
                            DialogFactory.createSimpleDialog(
                                context.getString(R.string.notice),
                                msg,
                                context.getString(R.string.dialog_ok)
                            ).show(context.getSupportFragmentManager(), "ERROR")
                        } else if (e is BikonnectException.Api) {
                            // Only E9003 shows its own text from getErrorStringRes; other API
                            // codes get the generic failure dialog.
                            if (e.firstCode == "E9003") {
                                DialogFactory.createSimpleDialog(context.getString(R.string.notice), context.getString(e.getErrorStringRes()), context.getString(R.string.dialog_ok)).show(context.getSupportFragmentManager(), "ERROR")
                            } else {
                                DialogFactory.createSimpleDialog(context.getString(R.string.dialog_failure_title), context.getString(R.string.unknown_error), context.getString(R.string.dialog_ok)).show(context.getSupportFragmentManager(), "ERROR")
                            }
                        } else {
                            DialogFactory.createSimpleDialog(context.getString(R.string.dialog_failure_title), context.getString(R.string.unknown_error), context.getString(R.string.dialog_ok)).show(context.getSupportFragmentManager(), "ERROR")
                        }
                    } else {
                        // Network errors reset the connection before telling the user
                        context.viewModel.resetConnection()
                        DialogFactory.createSimpleDialog(
                            context.getString(R.string.dialog_failure_title),
                            context.getString(R.string.no_network_content),
                            context.getString(R.string.dialog_ok)
                        ).show(context.getSupportFragmentManager(), "ERROR")
                    }
                }
            }
        }
    }
}
