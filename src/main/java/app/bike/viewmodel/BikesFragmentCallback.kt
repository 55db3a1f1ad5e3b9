/*
 * Turns one callback class into many UI reactions for BikesFragment, chosen by the kind fixed at
 * construction. Each invoke call casts its argument to the type that kind expects, then opens
 * settings screens or activities, posts icon updates, shows dialogs, or starts and stops the view
 * model's IoT and Bluetooth timers. Kinds 1 to 5 post a Runnable through a main-looper Handler, so
 * that work runs later on the UI thread rather than inside the caller. Kinds 7 and 8 set a flag on
 * the fragment before showing their dialog, so a repeated call does not open a second one while
 * that flag stays set.
 */
package app.bike.viewmodel

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchRunnable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import logging.AppLog
import app.misc.DialogFactory
import app.misc.OrientationEvent
import app.model.IoTRssi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import app.settings.EnableSetting
import app.settings.RideStatusSettings
import com.bumptech.glide.Glide
import com.litzmo.smartz.R
import java.util.Timer
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.bike.mybike.MyBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.selectbike.SelectBikeActivity
import tw.com.prinevia.bikonnect2.ui.diagnosis.DiagnosisActivity
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity

/**
 * The kind picks the branch in invoke, and any value not matched there falls to the last branch,
 * the bike computer update prompt. An argument of the wrong type for the chosen kind throws at its
 * cast.
 */
class BikesFragmentCallback(
    val fragment: BikesFragment,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Kinds 9, 10, 17 and the dialog kinds touch views directly without posting, so they must be
     * called on the main thread. Kinds 1 to 5 post to it themselves.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Opens the system app-details settings page for this package, where permissions can
            // be granted by hand. Kind 16 does the same.
            0 -> {
                fragment.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + fragment.requireContext().packageName)
                    )
                )
            }

            1 -> {
                // The value may be null, since the cast is to Int?. Posting keeps the icon change
                // on the UI thread even when the signal arrives from a background callback.
                BleSignalIconUpdater(fragment, p1 as Int?, 1).also {
                    android.os.Handler(android.os.Looper.getMainLooper()).post(it)
                }
            }

            2 -> {
                // Same as kind 1, but passes 0 instead of 1 as the updater's third argument.
                BleSignalIconUpdater(fragment, p1 as Int?, 0).also {
                    android.os.Handler(android.os.Looper.getMainLooper()).post(it)
                }
            }

            3 -> {
                // Kind 0 of BikesUpdateRunnable maps the value to a battery icon, so 75 shows
                // icon_battery_3. A null argument throws at the non-null cast.
                Handler(Looper.getMainLooper()).post(
                    BikesUpdateRunnable(p1 as Int, 0, fragment)
                )
            }

            4 -> {
                // Kinds 4 and 5 post DispatchRunnable with codes 22 and 21. The argument must be
                // an IoTRssi or a String respectively.
                DispatchRunnable(
                    22,
                    fragment, p1 as IoTRssi
                ).also { Handler(Looper.getMainLooper()).post(it) }
            }

            5 -> {
                DispatchRunnable(
                    21,
                    fragment, p1 as String
                ).also { Handler(Looper.getMainLooper()).post(it) }
            }

            6 -> {
                // Only a true orientation flag does any work. The list lambda runs on the IO
                // dispatcher inside viewModelScope, so it is cancelled when the view model is
                // cleared.
                if ((p1 as OrientationEvent<*>).orientation as Boolean) {
                    val viewModel = fragment.getViewModel()
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.DeviceListEmptyLambda()
                    }
                }
            }

            7 -> {
                // isPermissionPending is set before the Bluetooth error dialog is shown and is
                // never cleared here, so later calls stay silent while it remains true. Confirming
                // goes to BikesDialogActionListener code 3.
                if (!fragment.isPermissionPending) {
                    fragment.isPermissionPending = true
                    DialogFactory.buildDialog(
                        title = fragment.getString(R.string.bluetooth_disconnect_title),
                        message = fragment.getString(R.string.dialog_diagnosis_ble_error_message),
                        confirmText = fragment.getString(R.string.dialog_ok),
                        onConfirm = BikesDialogActionListener(
                            fragment,
                            3
                        )
                    ).show(fragment.childFragmentManager, "ERROR")
                }
            }

            8 -> {
                // Same one-shot guard as kind 7, using hasPendingRefresh for the location-services
                // dialog. Confirming goes to BikesDialogActionListener code 1.
                if (!fragment.hasPendingRefresh) {
                    fragment.hasPendingRefresh = true
                    DialogFactory.buildDialog(
                        title = fragment.getString(R.string.dialog_location_not_enabled_title),
                        message = fragment.getString(R.string.dialog_location_required_message),
                        confirmText = fragment.getString(R.string.dialog_ok),
                        onConfirm = BikesDialogActionListener(fragment, 1)
                    ).show(fragment.childFragmentManager, "ERROR")
                }
            }

            9 -> {
                // Stores the state in both the fragment field and the binding. It then swaps the
                // badge between the connected and disconnected Bluetooth icons before recomputing
                // the error image.
                val connected = p1 as Boolean
                fragment.bleConnected = connected
                fragment.binding.isConnected = connected
                fragment.binding.badgeView.setImageResource(
                    if (connected) R.drawable.icon_ble_4 else R.drawable.icon_ble_disconnect
                )
                fragment.updateErrorImage()
            }

            10 -> {
                // Same icon choice as kind 9, but for the preview image, and no state is stored.
                if (p1 as Boolean) {
                    fragment.binding.previewView.setImageResource(R.drawable.icon_ble_4)
                } else {
                    fragment.binding.previewView.setImageResource(R.drawable.icon_ble_disconnect)
                }
            }

            11 -> {
                // Any existing IoT timer is stopped first, so only one Timer runs. The new one
                // fires ConnectionTimerTask kind 2 after 10 000 ms and every 10 000 ms after that,
                // and then the MQTT timer is launched with false.
                if (p1 as Boolean) {
                    val viewModel = fragment.getViewModel()
                    viewModel.stopIotTimer()
                    AppLog.logger.apply {
                        setTag("iot timer")
                        logDebug("create timer!!")
                    }
                    val timer = Timer()
                    viewModel.iotTimer = timer
                    timer.schedule(ConnectionTimerTask(viewModel, 2), 10000, 10000)
                    viewModel.launchMqttTimer(false)
                } else {
                    // Stopping also hides the lock image and turns the shared EnableSetting flag
                    // off.
                    fragment.getViewModel().stopIotTimer()
                    fragment.binding.bikeLockedImg.visibility = View.GONE
                    EnableSetting.instance.enable = false
                }
            }

            12 -> {
                if (p1 as Boolean) {
                    val viewModel = fragment.getViewModel()
                    // Same replace-then-schedule pattern for Bluetooth, with ConnectionTimerTask
                    // kind 0 after a 15 000 ms delay and then every 15 000 ms. Unlike kind 11,
                    // nothing else is reset on stop.
                    viewModel.stopBleTimer()
                    AppLog.logger.apply {
                        setTag("ble timer")
                        logDebug("create timer!!")
                    }
                    val timer = Timer()
                    viewModel.bleTimer = timer
                    timer.schedule(ConnectionTimerTask(viewModel, 0), 15000, 15000)
                } else {
                    fragment.getViewModel().stopBleTimer()
                }
            }

            13 -> {
                if (p1 as Boolean) {
                    // On API 31 and later, scan and connect are runtime permissions, and the check
                    // uses the first entry, BLUETOOTH_SCAN. If it is not granted, both are
                    // requested through a launcher built with BikesFragmentFactory kind 2, whose
                    // invoke calls startIotBleTimer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val permissions = arrayOf(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                        if (ContextCompat.checkSelfPermission(
                                fragment.requireActivity(),
                                permissions[0]
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            fragment.getViewModel().startIotBleTimer()
                        } else {
                            val requestor = fragment.registerPermissionLauncher(
                                BikesFragmentFactory(
                                    fragment,
                                    2
                                )
                            )
                            requestor.launch(permissions)
                        }
                    } else {
                        // Below API 31 there are no runtime Bluetooth permissions to request, so
                        // the timer starts directly.
                        fragment.getViewModel().startIotBleTimer()
                    }
                } else {
                    fragment.getViewModel().stopIotBleTimer()
                }
            }

            14 -> {
                val bound = p1 as Boolean
                // When the home pager setting is 4, the riding alarm notice is shown instead of
                // navigating. Kinds 15, 18 and 19 apply the same check before opening their
                // screens.
                if (RideStatusSettings.instance.getHomePager() == 4) {
                    DialogFactory.buildDialog(
                        title = fragment.getString(R.string.notice),
                        message = fragment.getString(R.string.riding_alarm_content),
                        confirmText = fragment.getString(R.string.dialog_ok)
                    ).show(fragment.childFragmentManager, "ERROR")
                } else {
                    // A true flag opens the IoT location screen. Otherwise a yes/no dialog shows
                    // the bind-needed message, and yes goes to BikesDialogActionListener code 4.
                    if (bound) {
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                IoTLocationActivity::class.java
                            )
                        )
                    } else {
                        DialogFactory.buildDialog(
                            title = fragment.getString(R.string.notice),
                            message = fragment.getString(R.string.iot_need_bind_content),
                            confirmText = fragment.getString(R.string.yes),
                            onConfirm = BikesDialogActionListener(
                                fragment,
                                4
                            ),
                            dismissText = fragment.getString(R.string.no)
                        ).show(fragment.childFragmentManager, "REQUEST")
                    }
                }
            }

            15 -> {
                if (RideStatusSettings.instance.getHomePager() == 4) {
                    DialogFactory.buildDialog(
                        title = fragment.getString(R.string.notice),
                        message = fragment.getString(R.string.riding_alarm_content),
                        confirmText = fragment.getString(R.string.dialog_ok)
                    ).show(fragment.childFragmentManager, "ERROR")
                } else {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            SelectBikeActivity::class.java
                        )
                    )
                }
            }

            16 -> {
                fragment.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + fragment.requireContext().packageName)
                    )
                )
            }

            17 -> {
                // A null bike leaves the header unchanged.
                val bike = p1 as Bike?
                if (bike != null) {
                    // UNIMOKE applies only when the HMI serial is null and SEU is found after the
                    // first character of the IoT serial. indexOf gives 0 for a leading SEU and the
                    // fallback gives -1 when there is no IoT, so "XSEU1" qualifies but "SEU1" does
                    // not.
                    val isUnimoke = (bike.hmi?.hmiSerialNumber == null)
                            && ((bike.iot?.iotSerialNumber?.indexOf("SEU") ?: -1) > 0)
                    fragment.binding.titleView.text = if (isUnimoke) "UNIMOKE" else "EM-05 PRO"
                    Glide.with(fragment)
                        .load("")
                        .placeholder(2131165310)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerCrop()
                        .error(2131165310)
                        .into(fragment.binding.avatarView)
                    fragment.binding.subtitleView.text = bike.name
                    fragment.updateErrorImage()
                    // The Bluetooth and IoT state views are shown only for the parts the bike has,
                    // HMI and IoT respectively.
                    fragment.binding.bleStateView.visibility =
                        if (bike.hmi != null) View.VISIBLE else View.GONE
                    fragment.binding.iotStateView.visibility =
                        if (bike.iot != null) View.VISIBLE else View.GONE
                }
            }

            18 -> {
                if (RideStatusSettings.instance.getHomePager() == 4) {
                    DialogFactory.buildDialog(
                        title = fragment.getString(R.string.notice),
                        message = fragment.getString(R.string.riding_alarm_content),
                        confirmText = fragment.getString(R.string.dialog_ok)
                    ).show(fragment.childFragmentManager, "ERROR")
                } else {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            MyBikeActivity::class.java
                        )
                    )
                }
            }

            19 -> {
                if (RideStatusSettings.instance.getHomePager() == 4) {
                    DialogFactory.buildDialog(
                        title = fragment.getString(R.string.notice),
                        message = fragment.getString(R.string.riding_alarm_content),
                        confirmText = fragment.getString(R.string.dialog_ok)
                    ).show(fragment.childFragmentManager, "ERROR")
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), DiagnosisActivity::class.java))
                }
            }

            20 -> {
                // IoT update prompt: yes goes to BikesDialogActionListener code 2, and no has no
                // listener.
                DialogFactory.buildDialog(
                    title = fragment.getString(R.string.iot_update_available),
                    message = fragment.getString(R.string.iot_update_or_not),
                    confirmText = fragment.getString(R.string.yes),
                    onConfirm = BikesDialogActionListener(
                        fragment,
                        2
                    ),
                    dismissText = fragment.getString(R.string.no),
                    onDismiss = null
                ).show(fragment.childFragmentManager, "REQUEST")
            }

            else -> {
                // Every kind not matched above, such as 21 or a negative value, lands here. It
                // shows the bike computer update prompt, whose yes goes to
                // BikesDialogActionListener code 0.
                DialogFactory.buildDialog(
                    title = fragment.getString(R.string.e_bike_computer_update_available),
                    message = fragment.getString(R.string.e_bike_computer_update_or_not),
                    confirmText = fragment.getString(R.string.yes),
                    onConfirm = BikesDialogActionListener(
                        fragment,
                        0
                    ),
                    dismissText = fragment.getString(R.string.no),
                    onDismiss = null
                ).show(fragment.childFragmentManager, "REQUEST")
            }
        }
    }
}

/** A notice dialog: a confirm button, and a dismiss button when dismissText is given. */
private fun DialogFactory.buildDialog(
    title: String?,
    message: String?,
    confirmText: String?,
    onConfirm: DialogInterface.OnClickListener? = null,
    dismissText: String? = null,
    onDismiss: DialogInterface.OnClickListener? = null
) = createDialog(title, message, confirmText, onConfirm, dismissText, onDismiss)
