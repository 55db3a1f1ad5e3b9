/*
 * Routes many unrelated callbacks through one function object: each instance pairs a fixed case
 * number with a target, and invoke picks the branch by that number. The branch then casts both the
 * argument and the target to the types it needs. Most branches act on the target screen by
 * swapping child fragments, starting activities, showing dialogs or refreshing adapters, and
 * return Unit. Some return a value instead: a formatted time, a matched MQTT response, a display
 * name or a resource string. Cases 0, 1, 19 and 27 drive fragment transactions, so they must run
 * where the target's fragment manager can commit.
 */
package app.callbacks

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView

import androidx.lifecycle.viewModelScope

import app.battery.reminder.BatteryReminderViewModel as BatteryViewModel

import app.bike.scan.DialogDismissCallback as DialogAction
import app.bike.scan.SearchBikeFragment


import com.google.gson.Gson
import com.litzmo.smartz.R


import app.bike.dispatch.DialogClickHandler as DialogCallback

import app.dao.appModules

import app.misc.DialogFactory
import base.BaseActivity

import app.iot.IotSwitchViewModel

import java.net.UnknownHostException
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AppLog

import app.launcher.LauncherTask as LauncherAction
import app.launcher.LoginViewModel
import login.StartupTask

import app.model.BatteryType
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.model.DetailUiState as UiState

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

import app.autorecord.NoRecordFragment
import app.autorecord.RecordContainerFragment as RecordFragment
import app.autorecord.RecordListFragment

import app.repository.EquipmentRepository
import app.repository.MqttInfoRepository
import app.repository.CyclingDataRepository as ProgressRepository


import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.data.BikeIotInformation
import tw.com.prinevia.bikonnect2.data.Country
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.data.mqtt.RxResponse
import tw.com.prinevia.bikonnect2.data.mqtt.TxBatteryThreshold
import tw.com.prinevia.bikonnect2.data.mqtt.TxDefense
import tw.com.prinevia.bikonnect2.data.mqtt.TxFwUpgrade
import tw.com.prinevia.bikonnect2.ui.bike.addbike.AddBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.bikeinfo.BikeInfoActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity
import tw.com.prinevia.bikonnect2.ui.diagnosis.DiagnosisActivity
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherActivity
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherFragment
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingActivity
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingListActivity
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity
import tw.com.prinevia.bikonnect2.utils.InvalidIccidLengthException
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Shared callback for several screens; [caseIndex] selects which callback runs on [target].
 */
class CallbackDispatcher(
    val caseIndex: Int,
    val target: Any?
) : (Any?) -> Any? {

    /**
     * Every branch casts p1 and target without checking, so a pairing that does not match the case
     * number throws ClassCastException. Results differ by case: Unit for side effects, a String
     * for cases 6, 22 and 25, an RxResponse or null for cases 7 to 9, the callback's result for
     * cases 14 and 15, and null for case 16.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {

            0 -> {
                // The flag chooses which child fragment fills the container. Both paths end by
                // stopping the pull-to-refresh spinner, so it stops whichever way the result went.
                val isNotEmpty = p1 as Boolean
                val fragment = target as NotificationFragment
                if (isNotEmpty) {
                    val childFM = fragment.childFragmentManager
                    val ft = childFM.beginTransaction()
                    // This is the RecordListFragment from this package, named in full because the
                    // imported RecordListFragment from the autorecord package is a different class
                    // used in case 27 and the last branch.
                    ft.replace(fragment.binding.containerView.id, app.callbacks.RecordListFragment())
                    ft.commit()
                } else {
                    val childFM = fragment.childFragmentManager
                    val ft = childFM.beginTransaction()
                    ft.replace(fragment.binding.containerView.id, EmptyNotificationFragment())
                    ft.commit()
                }
                fragment.binding.refreshLayout.isRefreshing = false
                Unit
            }

            1 -> {
                val list = p1 as List<*>
                val adapter = (target as app.callbacks.RecordListFragment).adapter
                // The incoming list is copied into a fresh ArrayList before it goes to the
                // adapter. Later changes to the caller's list therefore do not reach the adapter's
                // items, and the full refresh below redraws every row.
                val itemList = arrayListOf<Any?>()
                itemList.addAll(list)
                adapter.items = itemList
                adapter.notifyDataSetChanged()
                Unit
            }

            4 -> {
                val isConnected = p1 as Boolean
                val viewModel = target as BatteryViewModel
                // When MQTT is connected, only the charging power is saved. For a BMS battery with
                // no connection, the settings are saved directly and then the power. Any other
                // battery type with no connection throws, so the failure reaches whoever invoked
                // this.
                if (isConnected) {
                    BatteryViewModel.saveChargingPower(viewModel)
                    Unit
                } else if (viewModel.batteryType == BatteryType.BMS) {
                    AppLog.w("大電池mqtt 連線失敗，直接同步後端")
                    viewModel.saveChargingSettings()
                    BatteryViewModel.saveChargingPower(viewModel)
                    Unit
                } else {
                    throw RuntimeException("MQTT client is not connected to the server")
                }
            }

            6 -> {
                val iot = p1 as BikeIotInformation?
                val result =
                    if (iot == null) "--"
                    else {
                        // This return leaves invoke itself, not just the if-expression, so a
                        // missing updatedAt also gives "--".
                        val updatedAt = iot.updatedAt ?: return "--"
                        // updatedAt is treated as seconds. It is made an Int, then widened to Long
                        // before multiplying, so large values do not overflow Int. For example,
                        // 2,000,000,000 seconds becomes 2,000,000,000,000 ms, which is then
                        // formatted with the app's year-month-day-hour-minute pattern.
                        DateFormat.format(
                            (target as IotSwitchViewModel).getApplication<android.app.Application>()
                                .getString(R.string.fmt_y_m_d_h_m),
                            updatedAt.toInt().toLong() * 1000
                        ).toString()
                    }
                result
            }

            7 -> {
                val json = p1 as String
                // The JSON is decoded into RxResponse and accepted only if three things hold: its
                // api and sn equal those of the firmware-upgrade request held as target, and its
                // type is "res". Anything else returns null, so the caller can skip unrelated
                // messages.
                val parsed = Gson().fromJson(json, RxResponse::class.java)
                val original = target as TxFwUpgrade
                val result =
                    if (original.api == parsed.api && original.sn == parsed.sn && parsed.type == "res") parsed
                    else null
                result
            }

            8 -> {
                val json = p1 as String
                // This uses the same match rule as case 7, checked against the battery-threshold
                // request. Only a "res" message with equal api and sn is returned.
                val parsed = Gson().fromJson(json, RxResponse::class.java)
                val original = target as TxBatteryThreshold
                val result =
                    if (original.api == parsed.api && original.sn == parsed.sn && parsed.type == "res") parsed
                    else null
                result
            }

            9 -> {
                val json = p1 as String
                // This uses the same match rule as case 7, checked against the defense request
                // held as target.
                val parsed = Gson().fromJson(json, RxResponse::class.java)
                val original = target as TxDefense
                val result =
                    if (original.api == parsed.api && original.sn == parsed.sn && parsed.type == "res") parsed
                    else null
                result
            }

            10 -> {
                val isLogin = p1 as Boolean
                val activity = target as LauncherActivity
                if (isLogin) {
                    val intent = Intent(activity, HomePagerActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the home
                    // screen becomes its root. finish then closes the launcher, and Back cannot
                    // return to it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                    activity.finish()
                    Unit
                } else {
                    // Without a login, the frame shows the account-less launcher fragment. This
                    // goes through the activity's platform fragmentManager, not a support fragment
                    // manager.
                    val fragmentManager = activity.fragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                        activity.binding.frame.id,
                        activity.launcherWithoutAccount
                    )
                    fragmentTransaction.commit()
                    Unit
                }
            }

            11 -> {
                val state = p1 as UiState<*>?
                val fragment6 = target as LauncherFragment
                // On success, the calling thread sleeps for one second before launchStarted is
                // set. StartupTask then runs on the IO dispatcher inside viewModelScope, so it is
                // cancelled with the view model. On an error state, LauncherAction with code 1 is
                // posted to the main looper. A null or loading state does nothing.
                if (state is SuccessState<*>) {
                    Thread.sleep(1000)
                    fragment6.launchStarted = true
                    val viewModel2 = fragment6.viewModel
                    viewModel2.viewModelScope.launch(Dispatchers.IO, block = StartupTask(viewModel2, null))
                } else if (state is ErrorState<*>) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(LauncherAction(fragment6, 1))
                }
                Unit
            }

            13 -> {
                val koinApplication = p1 as KoinApplication
                val context2 = target as BikonnectApplication
                // Koin is given the application as its Android context before the app modules are
                // loaded, so module definitions can read that context.
                koinApplication.androidContext(context2)
                koinApplication.modules(appModules)
                Unit
            }

            14 -> {
                val progress = p1 as Int
                val repo = target as ProgressRepository
                // The progress value goes to the repository's optional callback. If no callback is
                // set, the safe call yields null, and that null is this case's result.
                repo.progressCallback?.invoke(progress)
            }

            15 -> {
                val progress = p1 as Int
                val repo = target as EquipmentRepository
                repo.delegate?.invoke(progress)
            }

            16 -> {
                val errorInfo = p1 as Int
                val repo = target as MqttInfoRepository
                // Both values are cast, so a wrong type still throws here. Nothing else is done
                // with them, and the case returns null.
                null
            }

            // The resumed screen's daily low-battery notice (ResourcesNotifier.mCallback).
            17 -> {
                val name = p1 as String
                val activity = target as BaseActivity
                // The dialog title is the notice string, and the message is the BMS battery
                // reminder text with the name filled in. It is shown under the tag "INFORM".
                val dialog = DialogFactory.createDialog(
                    activity.getString(R.string.notice),
                    activity.getString(R.string.dialog_bms_battery_reminder_message, name),
                    activity.getString(R.string.dialog_ok)
                )
                dialog.show(activity.supportFragmentManager, "INFORM")
                Unit
            }

            18 -> {
                val isMaxed = p1 as Boolean
                // Only a true flag moves the pager, scrolling smoothly to page 1. A false flag
                // leaves the page as it is.
                if (isMaxed) {
                    val activity = target as AddBikeActivity
                    activity.binding.viewPager.setCurrentItem(1, true)
                }
                Unit
            }

            19 -> {
                val hasRecords = p1 as Boolean
                val fragment = target as app.bike.scan.ScanBikeFragment
                if (hasRecords) {
                    val searchFragment = fragment.searchBikeFragment
                    val viewModel = searchFragment.viewModel
                    // The Bluetooth state is republished (SearchBikeObserver 0 starts the scan when
                    // it is on) and isLoaded is set before the search fragment is shown.
                    viewModel.status.setValue(viewModel.bluetoothModel.currentState())
                    searchFragment.isLoaded = true
                    val childFM = fragment.childFragmentManager
                    val ft = childFM.beginTransaction()
                    ft.hide(fragment.noBikeFragment)
                    ft.show(fragment.searchBikeFragment)
                    ft.commit()
                } else {
                    // Without records, the search fragment is hidden and the no-bike fragment
                    // shown. The scan state is left alone in this branch.
                    val childFM = fragment.childFragmentManager
                    val ft = childFM.beginTransaction()
                    ft.hide(fragment.searchBikeFragment)
                    ft.show(fragment.noBikeFragment)
                    ft.commit()
                }
                Unit
            }

            20 -> {
                val index = p1 as Int
                val activity = target as DisplaySettingActivity
                // The chosen index travels under the key "SELECTED_INDEX". The intent is built
                // from the application context but started from the activity, so no new-task flag
                // is needed.
                val intent = Intent(activity.applicationContext, DisplaySettingListActivity::class.java)
                intent.putExtra("SELECTED_INDEX", index)
                activity.startActivity(intent)
                Unit
            }

            21 -> {
                val state = p1 as UiState<*>?
                val activity2 = target as BikeInfoActivity
                if (state is LoadingState<*>) {
                    val binding = activity2.binding
                    // Showing the popup is posted to the root view, so it runs from the message
                    // queue after the current pass, once the root can anchor a popup window.
                    binding.root.post { (activity2.dialog as LoadingPopupWindow).show(binding.root) }
                } else if (state is SuccessState<*>) {
                    val adapter = activity2.infoAdapter
                    // A success state must carry non-null list data, because the !! throws
                    // otherwise. The adapter's list is replaced and fully refreshed before the
                    // loading popup is dismissed.
                    val items = state.data!! as List<*>
                    adapter.listItems = items
                    adapter.notifyDataSetChanged()
                    (activity2.dialog as LoadingPopupWindow).dismiss()
                } else if (state is ErrorState<*>) {
                    (activity2.dialog as LoadingPopupWindow).dismiss()
                } else {
                    // A null state matches none of the three branches and ends here with
                    // NoWhenBranchMatchedException.
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }

            22 -> {
                val country = p1 as Country
                val dataSource = target as List<*>
                // The lookup matches on country code in the data source, which holds Country
                // objects. If nothing matches, the result is an empty string.
                val found = dataSource.firstOrNull { (it as Country).code == country.code } as Country?
                if (found == null) {
                    ""
                } else {
                    val language = Locale.getDefault().language
                    // Locale language codes carry no region, so every Chinese locale gives the
                    // zhTWName. For example, zh_TW and zh_CN both report "zh", while en_US gives
                    // the enName.
                    if (language.startsWith("zh")) found.zhTWName else found.enName
                }
            }

            23 -> {
                val reports = p1 as List<Any>
                val activity3 = target as DiagnosisReportActivity
                // A non-empty list refills the adapter. An empty list instead shows an
                // "ERROR"-tagged dialog whose button is handled by DialogCallback case 10 on this
                // activity.
                if (reports.isNotEmpty()) {
                    val adapter2 = activity3.adapter
                    adapter2.items = reports
                    adapter2.notifyDataSetChanged()
                } else {
                    val dialog2 = DialogFactory.createSimpleDialog(
                        activity3.getString(R.string.no_diagnosis_report_available_title),
                        activity3.getString(R.string.no_diagnosis_report_available_content),
                        activity3.getString(R.string.dialog_ok),
                        DialogCallback(10, activity3)
                    )
                    dialog2.show(activity3.supportFragmentManager, "ERROR")
                }
                Unit
            }

            24 -> {
                val state = p1 as UiState<*>
                val activity4 = target as ReplaceDeviceActivity
                // The loading popup is shown on the root at once here, unlike case 21, which posts
                // it.
                if (state is LoadingState<*>) {
                    (activity4.sessionLazy as LoadingPopupWindow)
                        .show(activity4.binding.root)
                    Unit
                } else if (state is SuccessState<*>) {
                    (activity4.sessionLazy as LoadingPopupWindow).dismiss()
                    // After a successful bind, the popup is dismissed and a "SUCCESS" dialog
                    // appears. Its button is routed to DialogCallback case 12 on this activity.
                    val successDialog = DialogFactory.createDialog(
                        activity4.getString(R.string.success),
                        activity4.getString(R.string.bind_device_success_content),
                        activity4.getString(R.string.dialog_ok),
                        DialogCallback(12, activity4)
                    )
                    successDialog.show(activity4.supportFragmentManager, "SUCCESS")
                    Unit
                } else if (state is ErrorState<*>) {
                    (activity4.sessionLazy as LoadingPopupWindow).dismiss()
                    val error = state.exception
                    // An ICCID of the wrong length is reported inline and not through a dialog.
                    // The input field gets the failure background and the bottom layout becomes
                    // visible.
                    if (error is InvalidIccidLengthException) {
                        val drawable =
                            androidx.core.content.ContextCompat.getDrawable(
                                activity4.applicationContext,
                                R.drawable.edit_block_fail
                            )
                        activity4.binding.inputField.background = drawable
                        activity4.binding.bottomLayout.visibility = View.VISIBLE
                        Unit
                    } else {
                        // The !! means an error state with a null exception throws
                        // NullPointerException. Otherwise the message depends on the error type:
                        // API errors use their own string resource, an unknown host gives the
                        // no-network text, and anything else gives the generic unknown-error text.
                        val message = when (error!!) {
                            is BikonnectException.Api -> {
                                // An API error whose first code is "E0002" returns from invoke at
                                // once. The popup is already dismissed, but no dialog is shown.
                                if ((error as BikonnectException.Api).firstCode == "E0002") {
                                    return Unit
                                }
                                activity4.getString(error.getErrorStringRes())
                            }
                            is UnknownHostException -> activity4.getString(R.string.no_network_content)
                            else -> activity4.getString(R.string.unknown_error)
                        }
                        // The failure dialog's button is handled by DialogAction with code 3, and
                        // the dialog is shown under the tag "ERROR".
                        val errorDialog = DialogFactory.createDialog(
                            activity4.getString(R.string.dialog_failure_title),
                            message,
                            activity4.getString(R.string.dialog_ok),
                            DialogAction(3)
                        )
                        errorDialog.show(activity4.supportFragmentManager, "ERROR")
                        Unit
                    }
                } else {
                    // A state that is not loading, success or error ends here.
                    throw NoWhenBranchMatchedException()
                }
            }

            25 -> {
                // The resource id is resolved through the TextView's context, so the string
                // follows that context's locale and configuration.
                val textRes = p1 as Int
                (target as TextView).context.getString(textRes)
            }

            26 -> {
                val isLoading = p1 as Boolean
                val activity5 = target as DiagnosisActivity
                val toolbar = activity5.supportActionBar
                // The up arrow is hidden while loading and shown again afterwards. If there is no
                // action bar, the safe call skips this.
                toolbar?.setDisplayHomeAsUpEnabled(!isLoading)
                Unit
            }

            27 -> {
                val hasRecords = p1 as Boolean
                val fragment7 = target as RecordFragment
                val fragMgr = fragment7.childFragmentManager
                val tx = fragMgr.beginTransaction()
                // The container R.id.container is filled either with NoRecordFragment or with the
                // autorecord RecordListFragment. A single transaction is committed on both paths.
                if (!hasRecords) {
                    tx.replace(R.id.container, NoRecordFragment())
                } else {
                    tx.replace(R.id.container, RecordListFragment())
                }
                tx.commit()
                Unit
            }

            else -> {
                // Every case number not listed above lands here, including 2, 3, 5 and 12, so an
                // unlisted number expects a CyclingRecord and an autorecord RecordListFragment.
                val record = p1 as CyclingRecord
                val fragment = target as RecordListFragment
                val context3 = fragment.requireContext()
                val intent = Intent(context3, ActivityDetailActivity::class.java)
                // The record travels as an intent extra under "RECORD". This compiles only because
                // CyclingRecord matches a putExtra overload, such as Parcelable or Serializable.
                intent.putExtra("RECORD", record)
                fragment.startActivity(intent)
                Unit
            }
        }
    }
}
