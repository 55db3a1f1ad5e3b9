package app.launcher

import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.model.ErrorState
import app.model.SuccessState
import java.net.UnknownHostException

/**
 * Represents a flow for synchronizing network state.
 * This class is used to manage the network synchronization process.
 * It is composed of a suspend operator function that can be invoked.
 */
class NetworkSyncFlow(private val viewModel: LoginViewModel) {

    /**
     * Performs a network sync check. It checks for an active network connection
     * and updates the [LoginViewModel.status] live data based on the result.
     */
    suspend operator fun CoroutineScope.invoke() {
        val status = viewModel.mutableStatus
        try {
            val connectivityManager = viewModel.connectivityManager
            val network = connectivityManager.activeNetwork
            val networkCapabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            // A network counts as usable only if it has one of these four transports. The check
            // fails when there is no active network, when there are no capabilities, or when only
            // some other transport is present.
            if (network == null || networkCapabilities == null ||
                // WIFI
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                // CELLULAR
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                // ETHERNET
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) &&
                // BLUETOOTH
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            ) {
                // Thrown so that a missing network is reported through the same catch as other
                // failures, as an ErrorState holding UnknownHostException.
                throw UnknownHostException()
            }
            // Each sync catches its own failure so the other two still run to completion. This
            // flag carries any failure out as one error.
            var syncError = false
            awaitAll(
                async {
                    try {
                        viewModel.deviceConfigRepository.syncDeviceConfigs()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        syncError = true
                    }
                },
                async {
                    try {
                        viewModel.equipmentRepository.syncEquipmentTypes()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        syncError = true
                    }
                },
                async {
                    try {
                        viewModel.countyRepository.syncCountries()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        syncError = true
                    }
                }
            )
            // A failure in any single sync makes the whole check an error, even if the other syncs
            // succeeded.
            if (syncError) {
                throw RuntimeException("sync fail")
            }
            // Success requires a usable network and all three syncs to finish without throwing.
            status.postValue(SuccessState(null))
        } catch (e: Exception) {
            e.printStackTrace()
            status.postValue(ErrorState(e))
        }
    }
}
