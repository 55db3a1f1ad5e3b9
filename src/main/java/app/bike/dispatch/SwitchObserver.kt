/*
 * Routes each LiveData emission to a screen update chosen by the numeric kind fixed at
 * construction, so one Observer class can serve many unrelated screens. onChanged casts both the
 * emitted value and the target to the types that kind expects, so pairing a kind with the wrong
 * target or LiveData type fails with a ClassCastException on the first emission. Several kinds
 * follow the same flow: show a loading popup on LoadingState, dismiss it on SuccessState or
 * ErrorState, then show a DialogFactory dialog. Other kinds copy model fields into a view binding,
 * forward the value to a view model, or move map markers that the host keeps between calls. The
 * observer holds no state of its own beyond kind and target.
 */
package app.bike.dispatch

import app.passwordreset.errorIcon
import app.passwordreset.footerText
import android.location.Location
import android.text.format.DateFormat
import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.core.MarkerIconFactory
import app.core.formatDuration
import app.core.formatFloat
import app.core.formatOneDecimal
import app.model.RoutePoint
import app.model.Dashboard as DeviceData
import app.model.Gender
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.model.DetailUiState
import model.CodeSentState
import model.CodeVerifiedState
import model.PasswordChangedState
import model.SuccessEventState
import app.settings.EnableSetting
import app.misc.DialogFactory
import app.misc.OrientationEvent
import androidx.core.content.ContextCompat as ContextCompatDrawable
import app.common.ValueReceiver
import ui.BindListViewModel
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.litzmo.smartz.R
import java.net.UnknownHostException
import app.passwordreset.ForgotPasswordChangeFragment
import app.passwordreset.ForgotPasswordVerificationFragment
import ride.ui.DisplaySettingAdapter
import app.cycling.detail.DetailChartViewModel
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.BikeSetting
import tw.com.prinevia.bikonnect2.data.UpdateBikeResult
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.bike.mybike.MyBikeActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindListActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailChartActivity
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.BatteryReminderActivity
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment
import tw.com.prinevia.bikonnect2.ui.login.forgotpassword.ForgotPasswordActivity
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingActivity
import tw.com.prinevia.bikonnect2.ui.welcome.WelcomeActivity
import tw.com.prinevia.bikonnect2.utils.LowBatterySettingException
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import diagnosis.DiagnosisFragment
import diagnosis.StartDiagnosisFragment
import app.autorecord.RecordContainerFragment
import app.autorecord.RecordData
import app.autorecord.RecordListFragment

/**
 * Observer shared by several screens: [kind] selects the handler and [target] is the screen or object it updates.
 */
class SwitchObserver(@JvmField val kind: Int, @JvmField val target: Any?) : Observer<Any?> {

    /**
     * Kinds that cast with a nullable type and check for null ignore a null emission. Kinds 16,
     * 15, 8, 7, 6, 5, 4, 2, 1 and the fallback cast to non-null types, so a null value throws
     * there. Kind 12 passes null straight on.
     */
    override fun onChanged(value: Any?) {
        // Any kind outside 0 to 16 falls through to the route-chart branch at the end.
        when (kind) {
            16 -> {
                val newList = value as PagedList<RecordData>
                val host = target as RecordListFragment
                // The paged list replaces whatever list the record adapter currently holds.
                host.adapter.submitList(newList)
            }
            15 -> {
                val state = value as DetailUiState<*>
                val host = target as RecordContainerFragment
                when (state) {
                    is LoadingState<*> -> {
                        // The isShowing checks keep repeated LoadingStates from showing the popup
                        // twice, and keep dismiss from running when nothing is shown.
                        if (!host.decoration.isShowing) {
                            // The binding must still exist when a LoadingState arrives, because
                            // the !! throws once it has been cleared.
                            host.decoration.show(host.binding!!.root)
                        }
                    }
                    is SuccessState<*> -> {
                        if (host.decoration.isShowing) {
                            host.decoration.dismiss()
                        }
                    }
                    is ErrorState<*> -> {
                        if (host.decoration.isShowing) {
                            host.decoration.dismiss()
                        }
                        val e = state.exception
                        // An ErrorState with no exception only dismisses the popup and shows no
                        // dialog.
                        if (e != null) {
                            // Only an unknown-host failure gets the no-network text; every other
                            // exception type gets the generic fetch-failure text.
                            val msgText = if (e is UnknownHostException) {
                                host.getString(R.string.no_network_content)
                            } else {
                                host.getString(R.string.fetch_records_failed)
                            }
                            DialogFactory.createDialog(
                                host.getString(R.string.dialog_failure_title),
                                msgText,
                                host.getString(R.string.dialog_ok)
                            ).show(host.childFragmentManager, "ERROR")
                        }
                    }
                }
            }
            14 -> {
                val bike = value as Bike?
                if (bike != null) {
                    // Serial numbers containing "SEU" past the first character get the Unimoke image
                    val isUnimoke = (bike.iot?.iotSerialNumber?.indexOf("SEU") ?: -1) > 0
                    val host = target as StartDiagnosisFragment
                    val binding = host.binding!!
                    // For example, "ABSEU1" gives index 2 and the special icon, "SEU1" gives index
                    // 0 and the default icon, and a bike with no iot or no serial gives -1 and the
                    // default icon.
                    val imgIcon = if (isUnimoke) R.drawable.ic_unimoke else R.drawable.ic_bike_white_40px
                    Glide.with(binding.iconView).load("").error(imgIcon).into(binding.iconView)
                    binding.titleView.setText(bike.name)
                }
            }
            13 -> {
                // Kind 13 works like kind 14 but always uses the default bike icon and reads a
                // binding that is not declared nullable.
                val bike = value as Bike?
                if (bike != null) {
                    val host = target as DiagnosisFragment
                    val binding = host.binding
                    Glide.with(binding.iconImage).load("").error(R.drawable.ic_bike_white_40px).into(binding.iconImage)
                    host.binding.titleText.setText(bike.name)
                }
            }
            12 -> {
                (target as ValueReceiver).receive(value)
            }
            11 -> {
                val bike = value as Bike?
                if (bike != null) {
                    val host = target as BindListActivity
                    val viewModel: BindListViewModel = host.viewModel
                    // A null bike is skipped, so the device list is loaded only once a bike is
                    // known.
                    viewModel.loadDevices(bike)
                }
            }
            10 -> {
                val user = value as User?
                if (user != null) {
                    val displayName = user.name
                    val nameLen = displayName.length
                    val host = target as WelcomeActivity
                    // The cut-off is strict. A name of 11 or more characters starts on a new line
                    // after the welcome text and comma, while a 10-character name follows the
                    // comma directly with no space.
                    val prefix = if (nameLen > 10) {
                        "${host.getString(R.string.welcome)},\n"
                    } else {
                        "${host.getString(R.string.welcome)},"
                    }
                    val combined = "$prefix$displayName"
                    host.binding.titleView.setText(combined)
                }
            }
            9 -> {
                val bike = value as Bike?
                if (bike != null) {
                    val host = target as MyBikeActivity
                    val vm = host.viewModel
                    // As with kind 11, only a non-null bike reaches the view model.
                    vm.loadBike(bike)
                }
            }
            8 -> {
                val dataList = value as List<DeviceData>
                val activity = target as DisplaySettingActivity
                val helper = activity.settingsAdapter
                val adapterInstance = helper
                val displaySetting = adapterInstance as DisplaySettingAdapter
                // The whole item list is assigned at once, with no merging against the previous
                // items.
                displaySetting.items = dataList
            }
            7 -> {
                val user = value as User
                val info = user.info
                // Without info nothing is prefilled. Each field below is written only when its
                // value is usable, so a missing value leaves any text already typed in place.
                if (info != null) {
                    val gender = info.gender
                    val host = target as FillInformationActivity
                    // Tab positions are fixed: 0 is male, 1 is female, 2 is not-say. getTabAt
                    // returns null if the tab layout has fewer tabs, and the safe call then skips
                    // the selection.
                    when (gender) {
                        Gender.MALE -> {
                            host.binding.genderTab.getTabAt(0)?.select()
                        }
                        Gender.FEMALE -> {
                            host.binding.genderTab.getTabAt(1)?.select()
                        }
                        Gender.NOT_SAY -> {
                            host.binding.genderTab.getTabAt(2)?.select()
                        }
                        // A null gender leaves the current tab selection untouched.
                        null -> {
                        }
                    }

                    val birthday = info.birthday
                    // Null and empty birthdays are both skipped, so an empty server value cannot
                    // clear the field.
                    if (!birthday.isNullOrEmpty()) {
                        host.binding.editBirthday.setText(info.birthday)
                    }

                    // Zero and negative weights count as unset and are not shown. The same rule
                    // applies to height below.
                    if (info.weight != null && info.weight!! > 0) {
                        host.binding.editWeight.setText(info.weight.toString())
                    }

                    if (info.height != null && info.height!! > 0) {
                        host.binding.editHeight.setText(info.height.toString())
                    }
                }
            }
            6 -> {
                val state = value as DetailUiState<*>
                val host = target as ForgotPasswordVerificationFragment
                when (state) {
                    is LoadingState<*> -> {
                        // Unlike kind 15, this popup is shown and dismissed without checking
                        // isShowing first.
                        host.dialog.show(host.binding.root)
                    }
                    is SuccessState<*> -> {
                        host.dialog.dismiss()
                    }
                    is ErrorState<*> -> {
                        host.dialog.dismiss()
                        val msg = when (val e = state.exception) {
                            is BikonnectException.Api -> {
                                // An Api error with this code returns from onChanged after
                                // dismissing the popup, so no dialog appears. Every other Api
                                // error is reported as an unknown email.
                                if (e.firstCode == "E0002") {
                                    return
                                }
                                host.getString(R.string.forgot_password_error_email_not_exist)
                            }
                            is BikonnectException.Field -> {
                                // The names of the rejected fields are passed in as the format
                                // argument of the message.
                                host.getString(R.string.wrong_fields_error, e.getFieldNames())
                            }
                            else -> {
                                // A null exception also lands here, because neither type check
                                // matches null, so it gets the unknown-error text.
                                host.getString(R.string.unknown_error)
                            }
                        }
                        DialogFactory.createSimpleDialog(
                            host.getString(R.string.notice),
                            msg,
                            host.getString(R.string.dialog_ok)
                        ).show(host.childFragmentManager, "ERROR")
                    }
                }
            }
            5 -> {
                val act = target as ForgotPasswordActivity
                when (value as SuccessEventState) {
                    CodeSentState -> {
                    }
                    CodeVerifiedState -> {
                        // A verified code moves the pager to its second page with a smooth scroll.
                        // A sent code changes nothing.
                        act.binding.pager.setCurrentItem(1, true)
                    }
                    PasswordChangedState -> {
                        // Finishing the activity ends the whole forgot-password flow once the
                        // password has been changed.
                        act.finish()
                    }
                }
            }
            4 -> {
                val state = value as DetailUiState<*>
                val host = target as ForgotPasswordChangeFragment
                when (state) {
                    is LoadingState<*> -> {
                        (host.validator as LoadingPopupWindow).show(host.binding.root)
                    }
                    is SuccessState<*> -> {
                        (host.validator as LoadingPopupWindow).dismiss()
                        // The confirm button's click handling is passed to a DialogClickHandler
                        // built with the host fragment.
                        DialogFactory.createDialog(
                            host.getString(R.string.dialog_success_password_changed_title),
                            host.getString(R.string.dialog_success_password_changed_message),
                            host.getString(R.string.dialog_ok),
                            DialogClickHandler(5, host)
                        ).show(host.childFragmentManager, "SUCCESS")
                    }
                    is ErrorState<*> -> {
                        (host.validator as LoadingPopupWindow).dismiss()
                        val e = state.exception
                        // A field error gives inline feedback only: a failure background on the
                        // footer field and a visible error icon. Any other exception, null
                        // included, gets the generic error dialog.
                        if (e is BikonnectException.Field) {
                            host.binding.footerText.background =
                                ContextCompatDrawable.getDrawable(host.requireContext(), R.drawable.edit_block_fail)
                            host.binding.errorIcon.visibility = View.VISIBLE
                        } else {
                            DialogFactory.createSimpleDialog(
                                host.getString(R.string.error),
                                host.getString(R.string.unknown_error),
                                host.getString(R.string.dialog_ok)
                            ).show(host.childFragmentManager, "ERROR")
                        }
                    }
                }
            }
            3 -> {
                val defense = value as BikeSetting?
                val host = target as BikesFragment
                // The whole update runs only when an orientation event exists and its flag is
                // true; otherwise the setting is ignored. A flag that is not a Boolean makes the
                // cast throw.
                val orientation = host.getViewModel().orientationLiveData.value as OrientationEvent<*>?
                if (orientation != null && orientation.orientation as Boolean) {
                    // With no setting, the lock image is hidden, the binding is disabled and the
                    // shared EnableSetting instance is switched off. The return then ends
                    // onChanged before the normal path runs.
                    if (defense == null) {
                        host.binding.bikeLockedImg.visibility = View.GONE
                        host.binding.setEnabledState(false)
                        EnableSetting.instance.enable = false
                        return
                    }
                    // A logged-in value that has not been set yet counts as not logged in. Null
                    // IoT and notify flags likewise count as false.
                    val publicInfo = host.getViewModel().loggedInLiveData.value as Boolean?
                    val isLoggedIn = publicInfo ?: false
                    val isIoTOpen = defense.defense.isIoTOpen ?: false
                    val notifyMoving = defense.defense.notifyMoving ?: false
                    // The lock image shows only when movement notification is on and the user is
                    // logged in or IoT is open. For example, logged out with IoT open and notify
                    // on shows it, while logged in with notify off hides it.
                    if (!(isLoggedIn || isIoTOpen) || !notifyMoving) {
                        host.binding.bikeLockedImg.visibility = View.GONE
                    } else {
                        host.binding.bikeLockedImg.visibility = View.VISIBLE
                    }
                    // The binding's enabled state follows the IoT flag, while the shared
                    // EnableSetting follows the notify flag, so the two can differ.
                    host.binding.setEnabledState(isIoTOpen)
                    EnableSetting.instance.enable = notifyMoving
                }
            }
            2 -> {
                val state = value as DetailUiState<*>
                val host = target as BatteryReminderActivity
                when (state) {
                    is LoadingState<*> -> {
                        val loading = host.batteryPopup.value as LoadingPopupWindow
                        loading.show(host.binding.root)
                    }
                    is SuccessState<*> -> {
                        val loading = host.batteryPopup.value as LoadingPopupWindow
                        loading.dismiss()
                        val title = host.getString(R.string.notice)
                        // Only an exact Boolean true selects the turned-on message. Null or any
                        // other data selects the turned-off message.
                        val message = if (state.data == true) {
                            host.getString(R.string.low_battery_reminder_function_been_turned_on_successfully)
                        } else {
                            host.getString(R.string.low_battery_reminder_function_been_turned_off_successfully)
                        }
                        val btnText = host.getString(R.string.confirm)
                        // This host is an activity, so its dialogs go to the
                        // supportFragmentManager rather than a child fragment manager.
                        DialogFactory.createSimpleDialog(title, message, btnText)
                            .show(host.supportFragmentManager, "SUCCESS")
                    }
                    is ErrorState<*> -> {
                        val loading = host.batteryPopup.value as LoadingPopupWindow
                        loading.dismiss()
                        val e = state.exception
                        // An Api error with this code dismisses the popup and shows nothing. A
                        // null exception skips the type checks and reaches the generic dialog in
                        // the outer else.
                        if (!(e is BikonnectException.Api && e.firstCode == "E0002")) {
                            if (e != null) {
                                when (e) {
                                    is UnknownHostException -> {
                                        val displayMsg = host.getString(R.string.no_network_content)
                                        DialogFactory.createSimpleDialog(
                                            host.getString(R.string.dialog_error_title),
                                            displayMsg,
                                            host.getString(R.string.dialog_ok)
                                        ).show(host.supportFragmentManager, "ERROR")
                                    }
                                    is LowBatterySettingException -> {
                                        val title = host.getString(R.string.notice)
                                        // The exception's enabled flag picks the text: true means
                                        // the reminder is not available, false means turning it
                                        // off failed.
                                        val body = host.getString(
                                            if (e.enabled) {
                                                R.string.low_battery_reminder_function_not_available
                                            } else {
                                                R.string.low_battery_reminder_function_been_turned_off_fail
                                            }
                                        )
                                        DialogFactory.createSimpleDialog(
                                            title,
                                            body,
                                            host.getString(R.string.confirm)
                                        ).show(host.supportFragmentManager, "ERROR")
                                    }
                                    else -> {
                                        DialogFactory.createSimpleDialog(
                                            host.getString(R.string.dialog_error_title),
                                            host.getString(R.string.unknown_error),
                                            host.getString(R.string.dialog_ok)
                                        ).show(host.supportFragmentManager, "ERROR")
                                    }
                                }
                            } else {
                                DialogFactory.createSimpleDialog(
                                    host.getString(R.string.dialog_error_title),
                                    host.getString(R.string.unknown_error),
                                    host.getString(R.string.dialog_ok)
                                ).show(host.supportFragmentManager, "ERROR")
                            }
                        }
                    }
                }
            }
            1 -> {
                val location = value as Location
                val lat = location.latitude
                val lng = location.longitude
                val latLng = LatLng(lat, lng)
                val bearing = location.bearing
                val host = target as RidePageFragment
                // The camera uses a fixed zoom of 15 with zero tilt and zero bearing, so the map
                // never rotates. The heading is shown only by the marker's rotation.
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(latLng, 15.0f, 0.0f, 0.0f)
                )
                host.map.moveCamera(cameraUpdate)

                // While the blurry overlay is visible, the map is snapshotted and the marker is
                // removed and nulled. The first location after the overlay hides then falls to the
                // last branch and creates a fresh marker.
                if (host.binding.blurryView.visibility == View.VISIBLE) {
                    host.takeSnapshot()
                    host.currentMarker?.remove()
                    host.currentMarker = null
                } else if (host.currentMarker != null) {
                    val marker = host.currentMarker!!
                    marker.setPosition(latLng)
                    marker.setRotation(bearing)
                } else {
                    val context = host.requireContext()
                    // The 0.5, 0.5 anchor centres the icon on the location, so rotating by the
                    // bearing turns it about its middle.
                    val markerOptions = MarkerOptions()
                        .icon(MarkerIconFactory.create(context, R.drawable.map_ride_mark))
                        .position(latLng)
                        .rotation(bearing)
                        .anchor(0.5f, 0.5f)
                    host.currentMarker = host.map.addMarker(markerOptions)
                }
            }
            0 -> {
                val bike = value as UpdateBikeResult?
                if (bike != null) {
                    val host = target as RideBikeInfoFragment
                    val binding = host.binding
                    val sdf = host.getString(R.string.fmt_y_m_d_h_m)
                    // updatedAt is in seconds and is multiplied to milliseconds for DateFormat.
                    // For example, 1000 becomes 1,000,000 ms. The result is formatted with the
                    // pattern string from resources.
                    val formatter = DateFormat.format(sdf, bike.updatedAt * 1000L)
                    binding.footerText.setText(formatter.toString())
                    val powerVal = bike.power
                    // A negative power means no reading and shows "--". Otherwise toInt truncates,
                    // so 57.9 shows "57".
                    val labelText = if (powerVal < 0.0) "--" else powerVal.toInt().toString()
                    binding.labelText.setText(labelText)
                    val distVal = bike.distance
                    // Negative distance also shows "--". Any other distance is shown with one
                    // decimal place by formatOneDecimal.
                    val valueText = if (distVal < 0.0) "--" else distVal.formatOneDecimal()
                    binding.valueText.setText(valueText)
                }
            }
            else -> {
                // In the fallback branch the value is an index into the route data, typically the
                // point selected on the chart.
                val position = value as Int
                val binding = (target as ActivityDetailChartActivity).binding
                val host = target as ActivityDetailChartActivity
                // Until the map is ready, the selection is dropped without updating any text.
                val map = host.map ?: return
                val viewModel = host.viewModel as DetailChartViewModel
                val data = viewModel.statsData.value as List<RoutePoint>?

                if (data != null) {
                    // The position must be a valid index into statsData or this throws. Elapsed
                    // time is measured from the first point, so timestamps 1000 and 1600 pass 600
                    // to formatDuration.
                    val point = data[position]
                    val firstTime = data[0].timestamp
                    val timeDiff = point.timestamp - firstTime

                    val timeStr = timeDiff.formatDuration()
                    binding.maxText.setText(timeStr)

                    // Altitude is truncated to a whole number, and a trailing space separates it
                    // from the unit in the resource string. Speed below follows the same pattern.
                    val altStr = "${point.altitude.toInt()} "
                    binding.minText.setText(host.getString(R.string.m, altStr))

                    val speedStr = "${point.speed.toInt()} "
                    binding.unitText.setText(host.getString(R.string.value_kmh, speedStr))

                    val battVal = point.batterySoc
                    // A missing battery reading shows "--" instead of a number.
                    val battStr = if (battVal == null) {
                        "--"
                    } else {
                        battVal.toInt().toString()
                    }
                    binding.startLabel.setText(host.getString(R.string.battery_soc, battStr))

                    // Distance is divided by 1000 for the km label and then shown with two
                    // decimals.
                    val distKm = point.distance / 1000
                    val distStr = distKm.toFloat().formatFloat(2).plus(" ")
                    binding.endLabel.setText(host.getString(R.string.km, distStr))

                    val rpmVal = point.cadence
                    // A missing cadence keeps the same "value plus space" shape, using "--" as the
                    // value.
                    val lineText = if (rpmVal == null) {
                        host.getString(R.string.value_rpm, "-- ")
                    } else {
                        val rpmFmt = rpmVal.toInt().toString().plus(" ")
                        host.getString(R.string.value_rpm, rpmFmt)
                    }
                    binding.cadenceText.setText(lineText)

                    val summaryVal = point.heartRate
                    // A missing heart rate clears the text to empty, unlike the other fields,
                    // which show "--".
                    val summaryText = if (summaryVal != null) {
                        summaryVal.toString()
                    } else {
                        ""
                    }
                    binding.summaryText.setText(summaryText)

                    val relativeViewModel = host.viewModel as DetailChartViewModel
                    // routePoints is indexed with the same position as statsData, so the two lists
                    // must line up point for point, or the marker lands on the wrong spot or the
                    // index throws.
                    val routePoints = relativeViewModel.routePoints.value as List<LatLng>?

                    if (routePoints != null) {
                        val pos = routePoints[position]
                        val currentMarker = host.highlightMarker
                        // The highlight marker is created on the first selection and only moved
                        // after that, so the host keeps at most one such marker.
                        if (currentMarker != null) {
                            currentMarker.setPosition(pos)
                        } else {
                            val optns = MarkerOptions()
                                .position(pos)
                                .anchor(0.5f, 0.5f)
                                .icon(MarkerIconFactory.create(host, R.drawable.map_position_marker))
                            host.highlightMarker = map.addMarker(optns)
                        }
                    }
                }
            }
        }
    }
}
