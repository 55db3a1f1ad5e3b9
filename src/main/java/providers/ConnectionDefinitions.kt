/*
 * Each instance serves one Koin definition: invoke switches on index, and the REST branches go
 * through api, which adds the scope's auth and error interceptors.
 */
package providers

import api.CountryApi
import api.EquipmentApi
import api.ModuleApi
import api.NoticeApi
import app.di2.ApiClients
import api.FileDownloadApi
import app.ble.device.BikeBleClient
import app.ble.device.BikeConnection
import app.repository.DeviceConfigRepository
import app.scan.BleScanManager
import app.scan.BleScanManager2
import network.ProgressInterceptor
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import network.AuthInterceptor
import network.ErrorInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of four REST APIs (0, 1, 3, 4), the file download API (2) and the BLE
 * scan and connection singletons (5 to 8), selected by [index], built as app.di2.ModuleDefinition's
 * kinds 3 and 5 to 8 build them.
 */
class ConnectionDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        0 -> api(scope, NoticeApi::class.java)
        1 -> api(scope, CountryApi::class.java)
        // The caller may pass the download's progress callback as the definition's parameter; the
        // repositories that pass themselves, or nothing, get no progress reports.
        2 -> api(scope, FileDownloadApi::class.java, ProgressInterceptor().apply {
            @Suppress("UNCHECKED_CAST")
            onProgressChanged = parameters.getOrNull<Any>(Function1::class) as? (Int) -> Unit
        })
        3 -> api(scope, ModuleApi::class.java)
        4 -> api(scope, EquipmentApi::class.java)
        // The scan managers resolve DeviceConfigRepository from the same scope, so it must be
        // defined there.
        5 -> BleScanManager2(scope.get(DeviceConfigRepository::class))
        6 -> BleScanManager(scope.get(DeviceConfigRepository::class))
        // androidContext requires Koin to have been started with an Android context.
        7 -> BikeConnection(scope.androidContext())
        else -> BikeBleClient(scope.androidContext())
    }

    /**
     * The auth and error interceptors are passed first, then any extras in the order given.
     */
    private fun <T> api(scope: Scope, api: Class<T>, vararg extra: Interceptor): T =
        ApiClients.create(api, scope.get(AuthInterceptor::class), scope.get(ErrorInterceptor::class), *extra)
}
