/*
 * Runs one of many small factories, chosen by caseIndex, when invoked. Each case casts target and
 * provider to the exact types it expects. Most cases resolve a Koin view model with
 * resolveViewModel: the ViewModelStore comes from the provider, and the creation extras and Koin
 * scope come from target. The view model therefore lives as long as the store's owner, and later
 * lookups in the same store return the same instance. Other cases return a paging-source builder
 * or a preferences file path, or detach a constraint listener. A wrong pairing of index and
 * arguments fails with ClassCastException only at invoke time.
 */
@file:OptIn(KoinInternalApi::class)

package app.callbacks

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.autorecord.AutoRecordFragment
import app.autorecord.CyclingRecordViewModel
import app.autorecord.RecordContainerFragment
import app.autorecord.RecordViewModel
import app.bike.ViewModelFactoryLambda
import app.bike.dispatch.BikeViewModel
import app.bike.dispatch.RideBikeInfoFragment
import app.bike.dispatch.RidePageLazy
import app.bike.scan.BluetoothViewModel
import app.bike.scan.EnterBikeNameFragment
import app.bike.scan.NoBikeFragment
import app.bike.scan.ScanBikeFragment
import app.bike.scan.SearchBikeFragment
import app.bike.viewmodel.BikeConnectViewModel
import app.bike.viewmodel.UserTabFragment
import app.cycling.detail.AutoRecordViewModel
import app.cycling.detail.AutoRecordViewModel2
import app.cycling.detail.FullMapFragment
import app.cycling.detail.LazyDetailProvider
import app.dao.CyclingRecordPagingSource
import app.dao.VendorStatementHolder
import app.iot.IotFullMapFragment
import app.iot.IotSwitchViewModel
import app.launcher.LauncherWithoutAccountFragment
import app.launcher.LoginViewModel
import app.passwordreset.ForgotPasswordChangeFragment
import app.passwordreset.ForgotPasswordVerificationFragment
import app.passwordreset.ForgotPasswordViewModel
import app.register.CreateAccountFillFragment
import app.register.FillInformationFragmentOwner
import app.register.RegisterViewModel
import app.repository.DispatchLambda
import app.startup.SettingViewModel
import app.startup.SettingsFragment
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import kotlinx.coroutines.CoroutineDispatcher
import diagnosis.DiagnosisFragment
import diagnosis.DiagnosisViewModel
import diagnosis.StartDiagnosisFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import androidx.room.RoomSQLiteQuery
import org.koin.core.instance.InstanceContext as IncludedLayouts
import org.koin.core.parameter.ParametersHolder
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherFragment
import org.koin.androidx.viewmodel.resolveViewModel
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * Lazily produces a value (mostly a scoped view model) for the owner selected by [caseIndex].
 */
class ViewModelInitializer(
    val caseIndex: Int,
    val target: Any?,
    val provider: Any?
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The casts are unchecked, so the caller must match caseIndex with the right target and
     * provider types. Any index not listed, including negative ones, falls into else.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            // The store is whatever NotificationFragment the provider's _context holds, while
            // extras and scope come from target.
            val storeProducer = ((provider as ProviderLambda)._context as NotificationFragment).viewModelStore
            (target as NotificationFragment).defaultViewModelCreationExtras.let { extra ->
                resolveViewModel(NoticeViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // Invoking the provider yields the store owner. Only a ComponentActivity owner supplies
        // its own extras; any other owner, such as a parent fragment, falls back to the fragment's
        // extras. For example, an activity owner gives an activity-scoped BikeViewModel built with
        // the activity's extras.
        1 -> {
            val owner = (provider as ProviderLambda).invoke() as ViewModelStoreOwner
            val storeProducer = owner.viewModelStore
            val ownerExtra = if (owner is ComponentActivity) owner.defaultViewModelCreationExtras else null
            val fragment = target as RideBikeInfoFragment
            val extra = ownerExtra ?: fragment.defaultViewModelCreationExtras

            resolveViewModel(BikeViewModel::class, storeProducer, null, extra, null, fragment.getKoinScope(), null)
        }
        // The store belongs to the fragment that RidePageLazy holds in target, and the extras and
        // scope come from the RidePageFragment.
        2 -> {
            val storeProducer = (provider as RidePageLazy).target.viewModelStore
            (target as RidePageFragment).defaultViewModelCreationExtras.let { extra ->
                resolveViewModel(BikeViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // Index 3 (Koin's single-instance creation, app.factory.SingleInstance) stands in ViewModelInitializerLibraryBranches.kt.
        // As in index 0, the store belongs to the provider's owner, cast to the same fragment type
        // as target, while the extras come from target.
        4 -> {
            val storeProducer = ((provider as ProviderLambda)._context as SettingsFragment).viewModelStore
            (target as SettingsFragment).defaultViewModelCreationExtras.let { extra ->
                resolveViewModel(SettingViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        5 -> {
            // dsl captures the database and the query from the Pair. The branch returns a function
            // rather than a source, so each call builds a new CyclingRecordPagingSource over the
            // same query. Paging needs this because an invalidated source cannot be reused.
            val dsl = {
                CyclingRecordPagingSource(
                    ((provider as Pair<*, *>).first as VendorStatementHolder).database,
                    provider.second as RoomSQLiteQuery,
                    "cycling"
                )
            }
            // Paging's own factory over the dispatcher is internal; each call builds a new source.
            (target as CoroutineDispatcher).let { { dsl() } }
        }
        // Same pattern as index 0, here for UserTabFragment and BikeConnectViewModel.
        6 -> {
            val storeProducer = ((provider as ProviderLambda)._context as UserTabFragment).viewModelStore
            (target as UserTabFragment).defaultViewModelCreationExtras.let { extra ->
                resolveViewModel(BikeConnectViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // The provider is invoked on each call of this branch, and its result must be a
        // ViewModelStoreOwner or the cast throws.
        7 -> {
            val storeProducer = (provider as ProviderLambda).run {
                invoke()
            }.let { owner ->
                (owner as ViewModelStoreOwner).viewModelStore
            }
            (target as IotFullMapFragment).defaultViewModelCreationExtras.let { extra ->
                resolveViewModel(IotSwitchViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // Builds the DataStore preferences path under the application files directory. For
        // provider "settings" the result is filesDir/datastore/settings.preferences_pb.
        // applicationContext keeps the path the same whichever Context is passed. Nothing is
        // created on disk here.
        8 -> {
            val context = target as Context
            val ext = provider as String
            File(context.applicationContext.filesDir, "datastore/$ext.preferences_pb")
        }
        9 -> {
            val storeProducer = (provider as ProviderLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { owner ->
                owner.viewModelStore
            }
            (target as LauncherFragment).defaultViewModelCreationExtras.let { extra ->
                resolveViewModel(LoginViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // Same owner-extras fallback as index 1. When this provider and index 9's yield the same
        // owner, both launcher fragments get one LoginViewModel.
        10 -> {
            val owner = (provider as ProviderLambda).invoke() as ViewModelStoreOwner
            val storeProducer = owner.viewModelStore
            val ownerExtra = if (owner is ComponentActivity) owner.defaultViewModelCreationExtras else null
            val fragment = target as LauncherWithoutAccountFragment
            val extra = ownerExtra ?: fragment.defaultViewModelCreationExtras

            resolveViewModel(LoginViewModel::class, storeProducer, null, extra, null, fragment.getKoinScope(), null)
        }
        // Locking on the tracker serialises this removal with any other code that synchronises on
        // the same tracker. The branch yields Unit.
        11 -> {
            val tracker = target as ConstraintTracker<Any?>
            val listener = provider as ConstraintListener<Any?>
            synchronized(tracker) {
                // removeListener stops tracking once the last listener is gone.
                tracker.removeListener(listener)
            }
            Unit
        }
        // Indexes 12 to 19 invoke a DispatchLambda to get the owner and use only the target
        // fragment's extras.
        12 -> {
            val storeProducer = (provider as DispatchLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { c ->
                c.viewModelStore
            }
            (target as ForgotPasswordChangeFragment).defaultViewModelCreationExtras.let { extra ->
                resolveViewModel(ForgotPasswordViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // Unlike 12, this prefers the owner's extras when the owner is a ComponentActivity.
        13 -> {
            val storeProducer = (provider as DispatchLambda).invoke() as ViewModelStoreOwner
            val viewModelStore = storeProducer.viewModelStore
            val ownerExtra = if (storeProducer is ComponentActivity) storeProducer.defaultViewModelCreationExtras else null
            val fragment = target as ForgotPasswordVerificationFragment
            val extra = ownerExtra ?: fragment.defaultViewModelCreationExtras

            resolveViewModel(ForgotPasswordViewModel::class, viewModelStore, null, extra, null, fragment.getKoinScope(), null)
        }
        // Indexes 14 and 15 resolve RegisterViewModel for two fragments. If both providers yield
        // the same owner, the fragments share one instance.
        14 -> {
            val storeProducer = (provider as DispatchLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { c ->
                c.viewModelStore
            }
            (target as CreateAccountFillFragment).defaultViewModelCreationExtras.let { extra -> resolveViewModel(RegisterViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        15 -> {
            val storeProducer = (provider as DispatchLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { c ->
                c.viewModelStore
            }
            (target as FillInformationFragmentOwner).defaultViewModelCreationExtras.let { extra -> resolveViewModel(RegisterViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // Indexes 16 to 19 resolve BluetoothViewModel for four fragments. Sharing depends on each
        // provider yielding the same owner.
        16 -> {
            val storeProducer = (provider as DispatchLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { c ->
                c.viewModelStore
            }
            (target as EnterBikeNameFragment).defaultViewModelCreationExtras.let { extra -> resolveViewModel(BluetoothViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        17 -> {
            val storeProducer = (provider as DispatchLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { c ->
                c.viewModelStore
            }
            (target as NoBikeFragment).defaultViewModelCreationExtras.let { extra -> resolveViewModel(BluetoothViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        18 -> {
            val storeProducer = (provider as DispatchLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { c ->
                c.viewModelStore
            }
            (target as ScanBikeFragment).defaultViewModelCreationExtras.let { extra -> resolveViewModel(BluetoothViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        19 -> {
            val storeProducer = (provider as DispatchLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { c ->
                c.viewModelStore
            }
            (target as SearchBikeFragment).defaultViewModelCreationExtras.let { extra -> resolveViewModel(BluetoothViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // Same activity-extras fallback as index 1, with a ViewModelFactoryLambda as the provider.
        20 -> {
            val storeProducer = (provider as ViewModelFactoryLambda).invoke() as ViewModelStoreOwner
            val viewModelStore = storeProducer.viewModelStore
            val fragment = target as DiagnosisFragment
            val extra = (if (storeProducer is ComponentActivity) storeProducer.defaultViewModelCreationExtras else null)
                ?: fragment.defaultViewModelCreationExtras

            resolveViewModel(DiagnosisViewModel::class, viewModelStore, null, extra, null, fragment.getKoinScope(), null)
        }
        21 -> {
            val storeProducer = (provider as ViewModelFactoryLambda).run {
                invoke() as ViewModelStoreOwner
            }.let { owner ->
                owner.viewModelStore
            }
            (target as StartDiagnosisFragment).defaultViewModelCreationExtras.let { extra -> resolveViewModel(DiagnosisViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // Here the provider is not invoked. Its owner field is read and cast to the same type as
        // target.
        22 -> {
            val storeProducer = ((provider as ViewModelFactoryLambda).owner as AutoRecordFragment).viewModelStore
            (target as AutoRecordFragment).defaultViewModelCreationExtras.let { extra -> resolveViewModel(RecordViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        23 -> {
            val storeProducer = ((provider as ViewModelFactoryLambda).owner as RecordContainerFragment).viewModelStore
            (target as RecordContainerFragment).defaultViewModelCreationExtras.let { extra -> resolveViewModel(CyclingRecordViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), null)
            }
        }
        // The store, extras and scope all come from the activity itself. The provider is passed as
        // the parameters function that Koin uses when it creates AutoRecordViewModel.
        24 -> {
            val storeProducer = (target as AutoRecordDetailActivity).viewModelStore
            target.defaultViewModelCreationExtras.let { extra ->
                resolveViewModel(AutoRecordViewModel::class, storeProducer, null, extra, null, target.getKoinScope(), provider as () -> ParametersHolder)
            }
        }
        else -> {
            // Extras come only from FullMapFragment, even when the invoked owner is an activity.
            val storeProducer = (provider as ViewModelFactoryLambda).invoke() as ViewModelStoreOwner
            val viewModelStore = storeProducer.viewModelStore
            val extra = (target as FullMapFragment).defaultViewModelCreationExtras;
            resolveViewModel(AutoRecordViewModel2::class, viewModelStore, null, extra, null, target.getKoinScope(), null)
        }
    }
}
