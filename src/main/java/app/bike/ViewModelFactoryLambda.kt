/*
 * Produces an object on demand from owner, and kind chooses both the expected owner type and what
 * is returned. Most kinds resolve a view model through Koin from the owner activity's own store,
 * so repeated calls for the same activity get back the instance already held there. Fragment kinds
 * return the host activity or the fragment itself, and kind 10 returns the peer certificates of a
 * TLS connection. Every branch first casts owner, so a kind paired with the wrong owner type
 * throws ClassCastException. The file-wide opt-in covers the Koin helpers marked as internal API.
 */
@file:OptIn(KoinInternalApi::class)

package app.bike

import app.cycling.detail.AutoRecordViewModel2 as ActivityDetailViewModel
import app.cycling.detail.FullMapFragment
import ui.BikeViewModel as BindDeviceViewModel
import ui.BindListViewModel
import ui.ReplaceDeviceViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import diagnosis.DiagnosisFragment
import diagnosis.DiagnosisViewModel
import diagnosis.StartDiagnosisFragment
import app.firmware.EBikeUpdateViewModel as EBikeComputerUpdateViewModel
import okhttp3.Connection as TlsConnection
import app.autorecord.AutoRecordFragment
import app.autorecord.RecordContainerFragment
import java.security.cert.X509Certificate
import tw.com.prinevia.bikonnect2.ui.bike.selectbike.SelectBikeActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindListActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity
import tw.com.prinevia.bikonnect2.ui.diagnosis.DiagnosisActivity
import tw.com.prinevia.bikonnect2.ui.ebikecomputerupdate.EBikeComputerUpdateActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity

/**
 * Shared producer lambda; [kind] selects what is produced from [owner]
 * (view models resolved from the owner's store, owner activities, or the owner itself).
 */
class ViewModelFactoryLambda(val kind: Int, val owner: Any) : () -> Any? {
    override fun invoke(): Any? {

        // Any kind not matched by a branch falls to the else, which expects a FullMapFragment that
        // is attached to an activity.
        return when (kind) {
            // Kinds 0 to 4, 8 and 13 share one shape: read the activity's view model store, its
            // default creation extras and its Koin scope, then resolve one view model class.
            0 -> {
                val activity = owner as SelectBikeActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // Arguments are the class, the store, no key, the creation extras, no qualifier,
                // the activity's Koin scope and no parameters; with no key the instance is stored
                // under its class, so later calls for this activity reuse it.
                resolveViewModel(
                    BikeViewModel::class,
                    viewModelStore, null,
                    defaultViewModelCreationExtras,
                    null,
                    scope,
                    null
                )
            }
            1 -> {
                val activity = owner as BindDeviceActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // Resolved as in kind 0, against a BindDeviceActivity's store and scope, for the
                // class imported under the alias BindDeviceViewModel.
                resolveViewModel(
                    BindDeviceViewModel::class,
                    viewModelStore, null,
                    defaultViewModelCreationExtras,
                    null,
                    scope,
                    null
                )
            }
            2 -> {
                val activity = owner as BindListActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(
                    BindListViewModel::class,
                    viewModelStore, null,
                    defaultViewModelCreationExtras,
                    null,
                    scope,
                    null
                )
            }
            3 -> {
                val activity = owner as ReplaceDeviceActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(
                    ReplaceDeviceViewModel::class,
                    viewModelStore, null,
                    defaultViewModelCreationExtras,
                    null,
                    scope,
                    null
                )
            }
            4 -> {
                val activity = owner as DiagnosisActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(
                    DiagnosisViewModel::class,
                    viewModelStore, null,
                    defaultViewModelCreationExtras,
                    null,
                    scope,
                    null
                )
            }
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // this works only while it is.
            5 -> return (owner as DiagnosisFragment).requireActivity()
            6 -> return (owner as StartDiagnosisFragment).requireActivity()
            // Kinds 11 and 12 return the owner itself, checked only for type. Kinds 7 and 9 (library
            // internals) stand in ViewModelFactoryLambdaLibraryBranches.kt.
            8 -> {
                val activity = owner as EBikeComputerUpdateActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(
                    EBikeComputerUpdateViewModel::class,
                    viewModelStore, null,
                    defaultViewModelCreationExtras,
                    null,
                    scope,
                    null
                )
            }
            // The handshake is null on a connection without TLS, and the !! then throws
            // NullPointerException; each peer certificate is cast to X509Certificate, so a
            // certificate of another type throws.
            10 -> return (owner as TlsConnection).handshake()!!.peerCertificates.map {
                it as X509Certificate
            }
            11 -> return (owner as AutoRecordFragment)
            12 -> return (owner as RecordContainerFragment)
            13 -> {
                val activity = owner as ActivityDetailActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // Resolves the class imported under the alias ActivityDetailViewModel, in the same
                // way as kind 0.
                resolveViewModel(
                    ActivityDetailViewModel::class,
                    viewModelStore, null,
                    defaultViewModelCreationExtras,
                    null,
                    scope,
                    null
                )
            }

            else -> return (owner as FullMapFragment).requireActivity()
        }
    }

}
