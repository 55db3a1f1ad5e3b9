/*
 * Maps each index to one object, resolving its dependencies from the Koin scope it is called with.
 * Indices 0 to 19 and 26 are built directly, and apiOf turns every other index into a REST API
 * class. An index that neither covers throws when the definition is resolved, so a new definition
 * needs a branch here or in apiOf.
 */
package providers

import android.content.Context
import android.location.LocationManager
import api.AuthApi
import api.BikeApi
import api.CyclingApi
import api.MqttApi
import api.NotificationLanguageApi
import api.PasswordApi
import api.RegisterApi
import api.UserApi
import api.VendorApi
import app.bike.scan.BluetoothViewModel
import app.bike.viewmodel.BikeConnectViewModel
import app.cycling.detail.DetailChartViewModel
import app.dao.AuthenticationDao
import app.di2.ApiClients
import app.di2.DefinitionFactory2
import app.diagnosis.DiagnosisReportViewModel
import app.firmware.EBikeUpdateViewModel
import app.launcher2.LocationEnableHelper
import app.location.CyclingDataSource
import app.location.CyclingServiceClient
import app.location.LocationSpeedCorrector
import app.location.SystemLocationProvider
import app.location.TimerHolder
import app.lordelia.LordeLiaViewModel
import app.misc.DailyPromptChecker
import app.misc.ResourcesNotifier
import app.misc.SessionHolder
import app.register.FillInformationViewModel
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.BikeSettingRepository
import app.repository.CountrySyncer
import app.repository.CyclingDataRepository
import app.repository.CyclingRepository
import app.repository.DeviceConfigRepository
import app.repository.EquipmentRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository
import app.scan.BikeConnectionManager
import app.settings.BatterySettings
import app.settings.BikeIotSettings
import app.startup.SettingViewModel
import app.userprofile.ProfileViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import fusedlocation.FusedLocationProvider
import gpslocation.GpsLocationProvider
import mqtt2.MqttConnection
import network.AuthInterceptor
import network.ErrorInterceptor
import network.ErrorNotifier
import networklocation.NetworkLocationProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.chart.PermissionChecker
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import app.welcome.WelcomeViewModel

/**
 * Koin definitions with no counterpart in the other definition classes, selected by [index]:
 * the view models of 0 to 10, the location services of 11 to 18, the interceptors (19, 26) and
 * the REST APIs, built like the others by [ApiClients].
 */
class CoreDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        0 -> LordeLiaViewModel(scope.get(BikeConnectionManager::class), scope.get(EquipmentRepository::class),
            scope.get(BikeRepository::class))
        1 -> EBikeUpdateViewModel(scope.get(EquipmentRepository::class), scope.get(BikeConnectionManager::class),
            scope.get(BikeRepository::class), scope.get(DeviceConfigRepository::class))
        // The ride record comes from the caller's parameters.
        2 -> DetailChartViewModel(scope.get(CyclingDataRepository::class), scope.get(PermissionChecker::class),
            parameters.get<CyclingRecord>())
        // This and the other view models that take androidApplication() need Koin started with the
        // Android application.
        3 -> DiagnosisReportViewModel(scope.get(app.dao.DiagnosisDao::class), scope.androidApplication())
        4 -> FillInformationViewModel(scope.get(UserRepository::class), scope.androidApplication())
        // Takes both the BLE manager and MqttConnection, so resolving it also builds or fetches
        // those connection layers.
        5 -> BikeConnectViewModel(
            scope.get(BikeConnectionManager::class), scope.get(LocationEnableHelper::class),
            scope.get(BikeRepository::class), scope.get(DeviceConfigRepository::class),
            scope.get(MqttInfoRepository::class), scope.get(MqttConnection::class),
            scope.get(CyclingRepository::class), scope.get(BikeSettingRepository::class),
            scope.get(UserRepository::class), scope.get(DailyPromptChecker::class),
            scope.get(ResourcesNotifier::class), scope.get(EquipmentRepository::class),
            scope.androidApplication()
        )
        // Like BikeConnectViewModel, it receives MqttConnection and BikeConnectionManager from the
        // scope, so both screens work on whatever instances those definitions yield.
        6 -> SettingViewModel(
            scope.get(SessionHolder::class), scope.get(AuthenticationRepository::class),
            scope.get(UserRepository::class), scope.get(BikonnectRoomDatabase::class),
            scope.get(BikeConnectionManager::class), scope.get(MqttInfoRepository::class),
            scope.get(MqttConnection::class), scope.get(BatterySettings::class),
            scope.get(BikeIotSettings::class), scope.get(BikeRepository::class),
            scope.androidApplication()
        )
        7 -> WelcomeViewModel(scope.androidApplication())
        8 -> BluetoothViewModel(scope.androidApplication(), scope.get(BikeConnectionManager::class),
            scope.get(BikeRepository::class))
        // CountrySyncer is the type that ServiceDefinitions' index 7 builds through
        // DefinitionFactory(0).
        9 -> ProfileViewModel(scope.get(UserRepository::class), scope.get(CountrySyncer::class))
        // MyBikeViewModel is DefinitionFactory2's ordinal 2.
        10 -> DefinitionFactory2(2).invoke(scope, parameters)
        11 -> LocationSpeedCorrector()
        // Depends on index 11's LocationSpeedCorrector through the scope, plus the platform
        // LocationManager and the fused client.
        12 -> SystemLocationProvider(scope.get(LocationManager::class), scope.get(FusedLocationProviderClient::class),
            scope.get(LocationSpeedCorrector::class), scope.get<Context>(Context::class))
        // Each platform provider gets LocationManager from the scope; nothing here starts them.
        13 -> GpsLocationProvider(scope.get(LocationManager::class))
        14 -> NetworkLocationProvider(scope.get(LocationManager::class))
        15 -> TimerHolder()
        16 -> FusedLocationProvider(scope.get(FusedLocationProviderClient::class))
        17 -> CyclingServiceClient()
        // Reads ride data through CyclingDataRepository, the same repository DetailChartViewModel
        // receives.
        18 -> CyclingDataSource(scope.get(CyclingDataRepository::class))
        // A fresh ErrorNotifier is made for each interceptor built here; its onError stays null
        // until something sets it on that notifier.
        19 -> ErrorInterceptor(ErrorNotifier())
        // Index 26 is handled here before the else, which is why apiOf has no 26.
        26 -> AuthInterceptor(scope.get(AuthenticationDao::class))
        else -> ApiClients.create(apiOf(index), scope.get(AuthInterceptor::class), scope.get(ErrorInterceptor::class))
    }

    /**
     * Index 23 gives MqttApi and 27 gives RegisterApi; 26 never arrives because invoke handles it,
     * and any unlisted index throws IllegalArgumentException.
     */
    private fun apiOf(index: Int): Class<*> = when (index) {
        20 -> UserApi::class.java
        21 -> PasswordApi::class.java
        22 -> BikeApi::class.java
        23 -> MqttApi::class.java
        24 -> NotificationLanguageApi::class.java
        25 -> CyclingApi::class.java
        27 -> RegisterApi::class.java
        28 -> AuthApi::class.java
        29 -> VendorApi::class.java
        else -> throw IllegalArgumentException("no definition $index")
    }
}
