package app.repository

import api.FileDownloadApi
import app.bike.dispatch.ActionInvoker
import app.bikeinfo.BikeInfoViewModel
import app.core.getScope
import app.diagnosis.DiagnosisReportViewModel
import app.bike.scan.AddBikeViewModel
import app.bike.scan.BluetoothViewModel
import app.bike.scan.EnterBikeNameFragment
import app.bike.scan.NoBikeFragment
import app.bike.scan.ScanBikeFragment
import app.bike.scan.ScanViewModel
import app.bike.scan.SearchBikeFragment
import app.database.DatabaseCallback
import app.database.DatabaseConfig
import app.database.DatabaseOpenHelper
import app.location.CyclingServiceClient
import app.misc.ResourcesNotifier
import mybike.MyBikeViewModel
import app.passwordreset.ForgotPasswordChangeFragment
import app.passwordreset.ForgotPasswordVerificationFragment
import app.passwordreset.ForgotPasswordViewModel
import app.providers.Provider
import app.register.CreateAccountFillFragment
import app.register.FillInformationFragmentOwner
import app.register.FillInformationViewModel
import app.register.RegisterViewModel
import app.userprofile.ProfileViewModel
import app.welcome.WelcomeViewModel
import base.BaseActivity
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import koin.core.ContainerContext
import koin.core.resolveViewModel
import koin.registry.ScopeRegistry
import ride.ui.DashboardViewModel
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import tw.com.prinevia.bikonnect2.ui.bike.addbike.AddBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.MyBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.bikeinfo.BikeInfoActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportActivity
import tw.com.prinevia.bikonnect2.ui.login.forgotpassword.ForgotPasswordActivity
import tw.com.prinevia.bikonnect2.ui.register.CreateAccountActivity
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingActivity
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity
import tw.com.prinevia.bikonnect2.ui.welcome.WelcomeActivity

/**
 * Single callable whose work is picked by caseIndex. target is cast to the type that case expects,
 * so a target of the wrong type throws ClassCastException only when invoke runs.
 */
class DispatchLambda(
    val caseIndex: Int,
    val target: Any?,
) : () -> Any? {

    constructor(provider: Provider, function: () -> Any?, caseIndex: Int) : this(
        caseIndex = caseIndex,
        target = function,
    )

    /**
     * Index 29 is not a listed case and falls to else, so function must return a List<*>. It runs
     * again on every invoke.
     */
    constructor(function: () -> Any?) : this(
        caseIndex = 29,
        target = function,
    )

    /**
     * Nothing is cached here. Every call resolves or builds its result again from target.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            // Cases 0 to 2 resolve from the root scope rather than a component scope. They throw
            // if the registry is not a ScopeRegistry or if target is not an ActionInvoker.
            val scope = (ContainerContext.current().scopeRegistry as ScopeRegistry).rootScope
            scope.get(qualifier = null, parameters = target as ActionInvoker, clazz = FileDownloadApi::class)
        }
        1 -> {
            val scope = (ContainerContext.current().scopeRegistry as ScopeRegistry).rootScope
            scope.get(qualifier = null, parameters = target as ActionInvoker, clazz = FileDownloadApi::class)
        }
        2 -> {
            val scope = (ContainerContext.current().scopeRegistry as ScopeRegistry).rootScope
            scope.get(qualifier = null, parameters = target as ActionInvoker, clazz = FileDownloadApi::class)
        }
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // case is only valid while it is attached.
        3 -> (target as ForgotPasswordChangeFragment).requireActivity()
        4 -> {
            val activity = target as ForgotPasswordActivity
            // Store, extras and scope all come from this activity, so the view model's lifetime
            // follows that activity, not the application.
            resolveViewModel(
                clazz = ForgotPasswordViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        5 -> (target as ForgotPasswordVerificationFragment).requireActivity()
        // Resolved from the activity's own scope, not the root scope.
        6 -> (target as BaseActivity).getScope().get<ResourcesNotifier>(qualifier = null, parameters = null, clazz = ResourcesNotifier::class)
        7 -> {
            val activity = target as CreateAccountActivity
            resolveViewModel(
                clazz = RegisterViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        8 -> (target as CreateAccountFillFragment).requireActivity()
        9 -> {
            val activity = target as FillInformationActivity
            resolveViewModel(
                clazz = FillInformationViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        10 -> (target as FillInformationFragmentOwner).requireActivity()
        11 -> {
            val activity = target as AddBikeActivity
            resolveViewModel(
                clazz = BluetoothViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        12 -> {
            val activity = target as ConfirmBikeActivity
            resolveViewModel(
                clazz = AddBikeViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        13 -> (target as EnterBikeNameFragment).requireActivity()
        14 -> (target as NoBikeFragment).requireActivity()
        15 -> (target as ScanBikeFragment).requireActivity()
        16 -> {
            val activity = target as ScanQrCodeActivity
            resolveViewModel(
                clazz = ScanViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        17 -> (target as SearchBikeFragment).requireActivity()
        18 -> {
            val activity = target as DisplaySettingActivity
            resolveViewModel(
                clazz = DashboardViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        19 -> {
            // RideViewModel is fully qualified because a second class with that simple name is
            // used in case 21.
            val activity = target as RideActivity
            resolveViewModel(
                clazz = ride.ui.RideViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        20 -> {
            val activity = target as MyBikeActivity
            resolveViewModel(
                clazz = MyBikeViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        21 -> {
            val activity = target as NormalRideActivity
            // This RideViewModel is a different class from the one in case 19.
            resolveViewModel(
                clazz = app.cycling2.RideViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        // Resolved from the service's scope, so it is tied to that service.
        22 -> (target as CyclingService).getScope().get<CyclingServiceClient>(qualifier = null, parameters = null, clazz = CyclingServiceClient::class)
        23 -> {
            val activity = target as BikeInfoActivity
            resolveViewModel(
                clazz = BikeInfoViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        24 -> {
            val activity = target as UserProfileActivity
            resolveViewModel(
                clazz = ProfileViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        25 -> {
            val activity = target as DiagnosisReportActivity
            resolveViewModel(
                clazz = DiagnosisReportViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        26 -> {
            val activity = target as WelcomeActivity
            resolveViewModel(
                clazz = WelcomeViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        27 -> {
            val cfg = target as DatabaseConfig
            // Both a non-null name and noBackup are required. For example, name "app.db" becomes
            // "<noBackupFilesDir>/app.db" as an absolute path, while a null name is passed through
            // unchanged.
            val helper = if (cfg.name != null && cfg.noBackup) {
                val path = cfg.context.noBackupFilesDir.let { File(it, cfg.name).absolutePath }
                DatabaseOpenHelper(cfg.context, path, DatabaseCallback(), cfg.errorHandler, cfg.readOnly)
            } else {
                DatabaseOpenHelper(cfg.context, cfg.name, DatabaseCallback(), cfg.errorHandler, cfg.readOnly)
            }
            // Write-ahead logging is set before the helper is returned, so callers get it already
            // configured.
            helper.setWriteAheadLoggingEnabled(cfg.writeAheadLogging)
            helper
        }
        // The list itself is returned, unchecked and uncopied.
        28 -> (target as List<*>)
        else -> try {
            (target as () -> List<*>).invoke()
        } catch (_: SSLPeerUnverifiedException) {
            // Only SSLPeerUnverifiedException becomes an empty list. Any other exception from
            // function reaches the caller.
            listOf<Any?>()
        }
    }


}
