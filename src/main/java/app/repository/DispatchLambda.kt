/*
 * Wraps one of several zero-argument actions behind a single function type; caseIndex picks the
 * action and target is the untyped input it works on. Most cases cast target to a specific
 * activity, fragment, service or configuration and return something derived from it: a
 * Koin-resolved view model, a fragment's host activity, a scoped dependency, a SQLite open helper
 * or a list. Nothing checks at construction that target matches caseIndex, so a wrong pairing only
 * fails with ClassCastException when invoke runs. The function-only constructor selects the
 * fallback branch, which calls target and turns SSL peer verification failures into an empty list.
 */
package app.repository

import api.FileDownloadApi
import app.bike.dispatch.ActionInvoker
import app.bikeinfo.BikeInfoViewModel
import org.koin.android.ext.android.getKoinScope as getScope
import app.diagnosis.DiagnosisReportViewModel
import app.bike.scan.AddBikeViewModel
import app.bike.scan.BluetoothViewModel
import app.bike.scan.EnterBikeNameFragment
import app.bike.scan.NoBikeFragment
import app.bike.scan.ScanBikeFragment
import app.bike.scan.ScanViewModel
import app.bike.scan.SearchBikeFragment
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as DatabaseConfig
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext as ContainerContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.resolveViewModel as koinResolveViewModel
import kotlin.reflect.KClass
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
 * caseIndex and target must agree: each branch of invoke casts target to the one type that branch
 * expects.
 */
@OptIn(KoinInternalApi::class)
class DispatchLambda(
    val caseIndex: Int,
    val target: Any?,
) : () -> Any? {

    /**
     * Stores function as target under the caller's caseIndex, so the index decides how invoke
     * treats it; only indices 29 and up reach the branch that calls it.
     */
    constructor(provider: Provider, function: () -> Any?, caseIndex: Int) : this(
        caseIndex = caseIndex,
        target = function,
    )

    /**
     * Fixes caseIndex at 29, which no branch names, so invoke falls through to else and calls
     * function.
     */
    constructor(function: () -> Any?) : this(
        caseIndex = 29,
        target = function,
    )

    /**
     * The selected branch runs again on every call; the view-model cases still return the instance
     * already held in the activity's ViewModelStore.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            // Cases 0 to 2 resolve FileDownloadApi from the root scope of the global Koin
            // container, which must already be started. The parameters lambda calls target as an
            // ActionInvoker and casts the result to ParametersHolder, so any other result type
            // fails at that cast.
            val scope = (ContainerContext.get().scopeRegistry as ScopeRegistry).rootScope
            scope.get(qualifier = null, parameters = { (target as ActionInvoker).invoke() as ParametersHolder }, clazz = FileDownloadApi::class)
        }
        1 -> {
            val scope = (ContainerContext.get().scopeRegistry as ScopeRegistry).rootScope
            scope.get(qualifier = null, parameters = { (target as ActionInvoker).invoke() as ParametersHolder }, clazz = FileDownloadApi::class)
        }
        2 -> {
            val scope = (ContainerContext.get().scopeRegistry as ScopeRegistry).rootScope
            scope.get(qualifier = null, parameters = { (target as ActionInvoker).invoke() as ParametersHolder }, clazz = FileDownloadApi::class)
        }
        // Fragment cases return the host activity; requireActivity throws IllegalStateException
        // when the fragment is not attached.
        3 -> (target as ForgotPasswordChangeFragment).requireActivity()
        4 -> {
            // View-model cases pass the activity's own ViewModelStore, default creation extras and
            // Koin scope with no key or qualifier, so repeated calls return the same instance
            // while that store lives.
            val activity = target as ForgotPasswordActivity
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
        // Resolves ResourcesNotifier from the activity's Koin scope, with no qualifier and no
        // parameters.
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
        // FillInformationFragmentOwner is handled like the fragment cases; only its
        // requireActivity is used.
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
            // Two distinct RideViewModel classes exist, so the package-qualified names keep case
            // 19 and case 21 apart.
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
            resolveViewModel(
                clazz = app.cycling2.RideViewModel::class,
                viewModelStore = activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                key = null,
                state = null,
                scope = activity.getScope(),
            )
        }
        // Same lookup as case 6, but made on the cycling service's own scope and returning its
        // CyclingServiceClient.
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
            // create only builds the helper; the database file is opened on the first
            // getWritableDatabase or getReadableDatabase call.
            val cfg = target as DatabaseConfig
            // The framework helper puts a named database under noBackupFilesDir when the
            // configuration asks for it (androidx.sqlite's public factory does what this case
            // copied).
            FrameworkSQLiteOpenHelperFactory().create(cfg)
        }
        // Returns target unchanged, cast to List; the star projection leaves the element types
        // unchecked.
        28 -> (target as List<*>)
        else -> try {
            (target as () -> List<*>).invoke()
        } catch (_: SSLPeerUnverifiedException) {
            // Only SSLPeerUnverifiedException is turned into an empty list; any other exception
            // from the call propagates out of invoke.
            listOf<Any?>()
        }
    }

    // Koin's resolveViewModel under the argument names the cases above use (state is the qualifier).
    private fun <T : ViewModel> resolveViewModel(clazz: KClass<T>, viewModelStore: ViewModelStore, extras: CreationExtras,
                                                 key: String?, state: Qualifier?, scope: Scope): T =
        koinResolveViewModel(clazz, viewModelStore, key, extras, state, scope, null)
}
