/*
 * Turns an integer code and an untyped target into one deferred action. Invoking it picks a branch
 * by code and casts the target to the class that branch expects. The branch then either builds an
 * object from the target (a loading popup, an adapter, a permission requester, a listener, a
 * dialog or Koin parameters) or runs a side effect and returns Unit or null. Each code must be
 * paired with a target of the matching class, because the cast only happens at invoke time.
 * Nothing is cached, so every invoke creates a fresh object or repeats the effect.
 */
package app.bike.dispatch

import app.adapter.TaggedAdapter
import android.content.Intent
import android.os.ParcelUuid
import androidx.fragment.app.FragmentActivity
import base.BaseActivity
import app.bike.viewmodel.UserTabFragment
import app.callbacks.CallbackDispatcher
import com.litzmo.smartz.R
import org.koin.core.parameter.parametersOf
import app.launcher.LauncherWithoutAccountFragment
import app.launcher.LoginViewModel
import app.location.LocationState
import app.misc.DialogFactory
import app.model.ErrorState
import mqtt2.NetworkCallbackHolder
import app.cycling2.DashboardAdapter
import app.passwordreset.ForgotPasswordChangeFragment
import app.passwordreset.ForgotPasswordVerificationFragment
import app.launcher2.LocationPermissionRequester
import app.register.CreateAccountFillFragment
import app.register.FillInformationFragmentOwner
import app.repository.CyclingDataRepository
import app.repository.EquipmentRepository
import app.repository.MqttInfoRepository
import ride.ui.DisplaySettingAdapter
import ride.RidePanelAdapter
import app.scan.BleScanManager2
import no.nordicsemi.android.support.v18.scanner.ScanFilter as BleScanFilter
import app.dispatch.AccelerometerListener
import app.startup.SettingsFragment
import tw.com.prinevia.bikonnect2.ui.bike.mybike.bikeinfo.BikeInfoActivity
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion.EBikeComputerVersionActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.iotversion.IotVersionActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.notificationlanguage.NotificationLanguageActivity
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingActivity
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import java.util.concurrent.TimeUnit

/**
 * Implementing Function0 lets an instance stand wherever a no-argument lambda returning Any? is
 * expected. Both type and target are fixed at construction and read only when invoke runs.
 */
class ActionInvoker(
    val type: Int,
    val target: Any?
) : Function0<Any?> {

    /**
     * The static result is Any?, so the caller must cast it to what the chosen branch returns. A
     * target of the wrong class fails here with ClassCastException, not at construction.
     */
    override fun invoke(): Any? {
        // Any code without its own branch, such as a negative value or one above 28, falls to the
        // final else, which expects a UserProfileActivity.
        return when (type) {
            0 -> ride2LocationPermissionRequester(target as RidePageFragment)
            1 -> activityLifecycle(target as FragmentActivity)
            2 -> linesBackgroundDrawable(target as SettingsFragment)
            3 -> accelerometerListener(target as LocationState)
            4 -> loadingPopupWindow2(target as EBikeComputerVersionActivity)
            5 -> loadingPopupWindow3(target as IotVersionActivity)
            6 -> loadingPopupWindow4(target as NotificationLanguageActivity)
            7 -> dialog(target as UserTabFragment)
            8 -> scanTimeout(target as BleScanManager2)
            9 -> loadingPopupWindow5(target as IoTLocationActivity)
            10 -> connectEmptyStub(target as NetworkCallbackHolder)
            11 -> loginError(target as LoginViewModel)
            12 -> intent(target as LauncherWithoutAccountFragment)
            13 -> loadingPopupWindow6(target as LoginActivity)
            // Codes 14 to 16 wrap the repository in a CallbackDispatcher carrying the same code
            // and hand it to Koin as injection parameters. For example, code 15 with an
            // EquipmentRepository yields parametersOf(CallbackDispatcher(15, repository)).
            14 -> parametersOf(CallbackDispatcher(14, target as CyclingDataRepository))
            15 -> parametersOf(CallbackDispatcher(15, target as EquipmentRepository))
            16 -> parametersOf(CallbackDispatcher(16, target as MqttInfoRepository))
            17 -> loadingPopupWindow7(target as ForgotPasswordChangeFragment)
            18 -> loadingPopupWindow8(target as ForgotPasswordVerificationFragment)
            19 -> dialog2(target as BaseActivity)
            20 -> loadingPopupWindow9(target as CreateAccountFillFragment)
            21 -> loadingPopupWindow10(target as FillInformationActivity)
            22 -> loadingPopupWindow11(target as FillInformationFragmentOwner)
            23 -> displaySettingAdapter(target as DisplaySettingActivity)
            // Code 24 passes the target through unchanged, so any value, null included, becomes
            // the single Koin parameter.
            24 -> parametersOf(target)
            25 -> itemClickListener(target as RideActivity)
            26 -> dashboardAdapter(target as NormalRideActivity)
            // Type 27 (unreached; no twin of its SessionRunnable) stands in ActionInvokerUnreachedBranches.kt.
            28 -> loadingPopupWindow12(target as BikeInfoActivity)
            else -> loadingPopupWindow(target as UserProfileActivity)
        }
    }

    /**
     * The same fragment is passed twice, once wrapped in a TaggedAdapter and once directly.
     */
    private fun ride2LocationPermissionRequester(fragment: RidePageFragment): LocationPermissionRequester {
        val adapter = TaggedAdapter(fragment)
        return LocationPermissionRequester(adapter, fragment)
    }

    /**
     * Tells the framework the activity has finished drawing. It returns null rather than Unit, so
     * code 1 yields null to the caller.
     */
    private fun activityLifecycle(activity: FragmentActivity): Unit? {
        activity.reportFullyDrawn()
        return null
    }

    /**
     * Popups built for fragments take requireContext(), which throws IllegalStateException if the
     * fragment is not attached. Popups built for activities pass the activity itself as the
     * context.
     */
    private fun linesBackgroundDrawable(fragment: SettingsFragment): LoadingPopupWindow {
        return LoadingPopupWindow(fragment.requireContext())
    }

    private fun accelerometerListener(state: LocationState): AccelerometerListener {
        return AccelerometerListener(state)
    }

    private fun loadingPopupWindow2(activity: EBikeComputerVersionActivity): LoadingPopupWindow {
        return LoadingPopupWindow(activity)
    }

    private fun loadingPopupWindow3(activity: IotVersionActivity): LoadingPopupWindow {
        return LoadingPopupWindow(activity)
    }

    private fun loadingPopupWindow4(activity: NotificationLanguageActivity): LoadingPopupWindow {
        return LoadingPopupWindow(activity)
    }

    /**
     * The dialog is built but not shown; the caller receives it as Any and must display it itself.
     */
    private fun dialog(fragment: UserTabFragment): Any {
        return DialogFactory.createDialog(
            fragment.getString(R.string.notice),
            fragment.getString(R.string.mqtt_service_preparing_error),
            fragment.getString(R.string.dialog_ok)
        )
    }

    /**
     * Scans for at most about five seconds. It builds one filter per stored device config,
     * matching that config's service UUID, then blocks the calling thread on the manager's
     * condition until it is signalled or times out, and finally stops the scan.
     */
    private fun scanTimeout(manager: BleScanManager2): Unit {
        val configs = manager.deviceConfigRepository.loadAllDeviceConfigs()
        // ParcelUuid.fromString throws IllegalArgumentException on a malformed UUID string, which
        // aborts before startScan is reached. An empty config list produces an empty filter list.
        val filters = configs.map { config ->
            BleScanFilter.Builder().setServiceUuid(
                ParcelUuid.fromString(config.serviceUuid)
            ).build()
        }
        manager.startScan(filters)
        val lock = manager.lock
        // await requires holding the lock that owns the condition, or it throws
        // IllegalMonitorStateException. While waiting it releases the lock, and it reacquires the
        // lock before returning.
        lock.lock()
        try {
            // The boolean from await is ignored, so an early signal and a five-second timeout both
            // continue straight to stopScan.
            manager.condition.await(5L, TimeUnit.SECONDS)
        } finally {
            // Unlocking in finally keeps the lock released even when await is interrupted.
            lock.unlock()
        }
        manager.stopScan()
        return Unit
    }

    private fun loadingPopupWindow5(activity: IoTLocationActivity): LoadingPopupWindow {
        return LoadingPopupWindow(activity)
    }

    /**
     * Takes the head of the holder's queue with poll and discards it.
     */
    private fun connectEmptyStub(callback: NetworkCallbackHolder): Unit {
        callback.queue.poll()
        return Unit
    }

    private fun loginError(viewModel: LoginViewModel): Unit {
        // postValue can be called from any thread. The ErrorState reaches observers later on the
        // main thread, and if several posts land before that, only the last one is delivered.
        viewModel.mutableLoginResult.postValue(ErrorState(null, 7))
        return Unit
    }

    /**
     * Only starts LoginActivity; nothing is finished here.
     */
    private fun intent(fragment: LauncherWithoutAccountFragment): Unit {
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, LoginActivity::class.java))
        return Unit
    }

    private fun loadingPopupWindow6(activity: LoginActivity): LoadingPopupWindow {
        return LoadingPopupWindow(activity)
    }

    private fun loadingPopupWindow7(fragment: ForgotPasswordChangeFragment): LoadingPopupWindow {
        return LoadingPopupWindow(fragment.requireContext())
    }

    private fun loadingPopupWindow8(fragment: ForgotPasswordVerificationFragment): LoadingPopupWindow {
        return LoadingPopupWindow(fragment.requireContext())
    }

    private fun dialog2(activity: BaseActivity): Unit {
        // The error dialog is shown only once
        if (!activity.dialogShown) {
            // The flag is set before the dialog is built, so a repeated call returns without
            // adding a second dialog.
            activity.dialogShown = true
            val title = activity.getString(R.string.notice)
            val message = activity.getString(R.string.E0002)
            val positiveText = activity.getString(R.string.dialog_ok)
            // DialogClickHandler, created with code 6 and this activity, handles the positive
            // button.
            val handler = DialogClickHandler(6, activity)
            val dialog = DialogFactory.createDialog(title, message, positiveText, handler)
            // The dialog is added through the activity's fragment manager under the tag INFORM.
            dialog.show(activity.supportFragmentManager, "INFORM")
        }
        return Unit
    }

    private fun loadingPopupWindow9(fragment: CreateAccountFillFragment): LoadingPopupWindow {
        return LoadingPopupWindow(fragment.requireContext())
    }

    private fun loadingPopupWindow10(activity: FillInformationActivity): LoadingPopupWindow {
        return LoadingPopupWindow(activity)
    }

    private fun loadingPopupWindow11(fragment: FillInformationFragmentOwner): LoadingPopupWindow {
        return LoadingPopupWindow(fragment.requireContext())
    }

    /**
     * Like dashboardAdapter, this passes the activity's viewModel rather than the activity.
     * RidePanelAdapter, by contrast, receives the activity itself.
     */
    private fun displaySettingAdapter(activity: DisplaySettingActivity): DisplaySettingAdapter {
        return DisplaySettingAdapter(activity.viewModel)
    }

    private fun itemClickListener(activity: RideActivity): RidePanelAdapter {
        return RidePanelAdapter(activity)
    }

    private fun dashboardAdapter(activity: NormalRideActivity): DashboardAdapter {
        return DashboardAdapter(activity.viewModel)
    }

    private fun loadingPopupWindow12(activity: BikeInfoActivity): LoadingPopupWindow {
        return LoadingPopupWindow(activity)
    }

    private fun loadingPopupWindow(activity: UserProfileActivity): LoadingPopupWindow {
        return LoadingPopupWindow(activity)
    }
}
