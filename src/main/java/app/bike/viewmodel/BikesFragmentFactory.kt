/*
 * Builds the objects BikesFragment needs on demand, one per kind: the shared BikeConnectViewModel,
 * a location permission requester, a start of the IoT/Bluetooth timer, a permissions snackbar, or
 * a loading popup for any other kind. Instances are passed where a lambda returning a value is
 * expected, so the work runs only when invoked.
 */
@file:OptIn(KoinInternalApi::class)

package app.bike.viewmodel

import app.adapter.TaggedAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.core.SnackbarHelper
import app.launcher2.LocationPermissionRequester
import org.koin.androidx.viewmodel.resolveViewModel
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class BikesFragmentFactory(
    val fragment: BikesFragment,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The view model is resolved from the parent fragment's store and Koin scope, so
                // fragments under the same parent share one instance. requireParentFragment throws
                // when there is no parent.
                val parent = fragment.requireParentFragment()
                val viewModelStore = parent.viewModelStore
                val creationExtras = parent.defaultViewModelCreationExtras
                val scope = parent.getKoinScope()
                resolveViewModel(
                    BikeConnectViewModel::class,
                    viewModelStore, null,
                    creationExtras,
                    null,
                    scope,
                    null
                ) as BikeConnectViewModel
            }

            1 -> {
                LocationPermissionRequester(
                    hostHelper = TaggedAdapter(fragment),
                    receiver = fragment
                )
            }

            2 -> {
                fragment.getViewModel().startIotBleTimer()
            }

            3 -> {
                val root = fragment.binding.root
                // The snackbar action is BikesFragmentCallback kind 16, which opens this app's
                // settings page.
                SnackbarHelper.showSnackbar(
                    root,
                    R.string.nearby_device_permissions_required_setup,
                    BikesFragmentCallback(fragment, 16)
                )
            }

            else -> LoadingPopupWindow(fragment.requireContext())
        }
    }
}
