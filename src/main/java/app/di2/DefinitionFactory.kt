/*
 * Builds the objects that a Koin module hands out, choosing one construction recipe by an integer
 * index so that a single class can act as the definition lambda for many module entries. Each
 * branch asks the resolving Scope for its dependencies by type, with no qualifier and no
 * parameters, and then constructs the instance and returns it. A few branches return existing
 * shared objects or Android system services instead. A branch succeeds only when every type it
 * requests has its own registration, so the indices form a dependency graph that is resolved at
 * lookup time.
 */
package app.di2

import android.app.Application
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.ConnectivityManager
import api.AuthApi
import api.BikeApi
import api.CountryApi
import api.CyclingApi
import api.ModuleApi
import api.PasswordApi
import api.UserApi
import api.VendorApi
import app.core.resolveApplication
import app.core.resolveContext
import app.cycling.detail.ApplicationMapParameters
import app.dao.AuthenticationDao
import app.dao.BikeDao
import app.dao.BikeStatementHolder
import app.dao.BikeStatementHolder2
import app.dao.DashboardDao
import app.dao.DashboardStore
import app.dao.LockStatementHolder
import app.dao.MotorStatementHolder
import app.dao.PagingDao
import app.dao.ServiceStatementHolder
import app.dao.DiagnosisDao as SyncStore
import app.dao.TodayAutoRecordDao
import app.dao.UserDao
import app.dao.VendorStatementHolder
import app.diagnosis.DiagnosisItemFactory
import app.fit.FitDecodeManager
import app.launcher2.LocationEnableHelper
import app.misc.ContextResources
import app.misc.DailyPromptChecker
import app.misc.ImageCompressor
import app.misc.RideMapController as ItemClickListener
import app.misc.ResourcesNotifier as NativeLocationProvider
import app.misc.NotificationHelper
import app.misc.OrientationTracker
import app.misc.StringResolver
import mqtt2.MqttConnection
import mqtt2.NetworkCallbackHolder
import mqtt2.NetworkStateListener
import com.google.android.gms.location.LocationServices
import app.chart.PermissionChecker
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.BikeSettingRepository
import app.repository.CyclingDataRepository
import app.repository.CyclingRepository
import app.repository.DashboardRepository
import app.repository.DeviceConfigRepository
import app.repository.ForgotPasswordRepository
import app.repository.CountrySyncer as SettingViewModel
import app.repository.UserRepository
import app.settings.BatterySettings
import app.settings.BikeIotSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition shared by several module entries; [index] selects which instance is built.
 * Uses resolveApplication/resolveContext for Application and Context resolution.
 */
class DefinitionFactory(val index: Int) : Function2<Scope,ParametersHolder,Any> {
  /**
   * Koin calls this with the scope doing the lookup and the injection-site parameters. The
   * parameters are never read, so values passed at injection time are ignored and every dependency
   * comes from the scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
    // Indices 0 to 28 select explicit branches. Any other value, such as 29 or -1, reaches the
    // else branch and returns the SensorManager rather than throwing.
    return when (index) {
      0 -> {
        // Dependencies are resolved in the order listed and passed by position. A missing
        // CountryApi or MotorStatementHolder registration makes scope.get throw before
        // SettingViewModel is built.
        val countryApi = scope.get<CountryApi>(CountryApi::class, null, null)
        val motorStatementHolder = scope.get<MotorStatementHolder>(MotorStatementHolder::class, null, null)
        SettingViewModel(countryApi, motorStatementHolder)
      }
      1 -> {
        val application = scope.resolveApplication()
        ApplicationMapParameters(application)
      }
      2 -> {
        val authApi = scope.get<AuthApi>(AuthApi::class, null, null)
        val authenticationDao = scope.get<AuthenticationDao>(AuthenticationDao::class, null, null)
        AuthenticationRepository(authApi, authenticationDao)
      }
      3 -> {
        val passwordApi = scope.get<PasswordApi>(PasswordApi::class, null, null)
        ForgotPasswordRepository(passwordApi)
      }
      4 -> {
        val userApi = scope.get<UserApi>(UserApi::class, null, null)
        val userDao = scope.get<UserDao>(UserDao::class, null, null)
        // ImageCompressor is resolved by type like any other dependency. Branch 5 builds one from
        // the Application, and whether UserRepository shares that instance with other consumers
        // depends on how it is registered.
        val imageCompressor = scope.get<ImageCompressor>(ImageCompressor::class, null, null)
        UserRepository(userApi, userDao, imageCompressor)
      }
      5 -> {
        val application = scope.resolveApplication()
        ImageCompressor(application)
      }
      6 -> {
        val bikeApi = scope.get<BikeApi>(BikeApi::class, null, null)
        val moduleApi = scope.get<ModuleApi>(ModuleApi::class, null, null)
        val bikeDao = scope.get<BikeDao>(BikeDao::class, null, null)
        val bikeStatementHolder = scope.get<BikeStatementHolder>(BikeStatementHolder::class, null, null)
        // SyncStore is the local import alias for the DiagnosisDao type, so this lookup resolves
        // whatever is registered for DiagnosisDao.
        val syncStore = scope.get<SyncStore>(SyncStore::class, null, null)
        BikeRepository(bikeApi, moduleApi, bikeDao, bikeStatementHolder, syncStore)
      }
      7 -> {
        val vendorApi = scope.get<VendorApi>(VendorApi::class, null, null)
        val dashboardStore = scope.get<DashboardStore>(DashboardStore::class, null, null)
        DeviceConfigRepository(vendorApi, dashboardStore)
      }
      8 -> {
        // BikeApi is looked up here independently of branch 6. Both repositories receive the same
        // object only if BikeApi is registered as a single instance.
        val bikeApi = scope.get<BikeApi>(BikeApi::class, null, null)
        val bikeStatementHolder2 = scope.get<BikeStatementHolder2>(BikeStatementHolder2::class, null, null)
        BikeSettingRepository(bikeApi, bikeStatementHolder2)
      }
      9 -> {
        val lockStatementHolder = scope.get<LockStatementHolder>(LockStatementHolder::class, null, null)
        val fitDecodeManager = scope.get<FitDecodeManager>(FitDecodeManager::class, null, null)
        CyclingDataRepository(lockStatementHolder, fitDecodeManager)
      }
      10 -> {
        val dashboardDao = scope.get<DashboardDao>(DashboardDao::class, null, null)
        DashboardRepository(dashboardDao)
      }
      11 -> {
        val vendorStatementHolder = scope.get<VendorStatementHolder>(VendorStatementHolder::class, null, null)
        val pagingDao = scope.get<PagingDao>(PagingDao::class, null, null)
        val serviceStatementHolder = scope.get<ServiceStatementHolder>(ServiceStatementHolder::class, null, null)
        val userDao = scope.get<UserDao>(UserDao::class, null, null)
        val todayAutoRecordDao = scope.get<TodayAutoRecordDao>(TodayAutoRecordDao::class, null, null)
        val cyclingApi = scope.get<CyclingApi>(CyclingApi::class, null, null)
        CyclingRepository(vendorStatementHolder, pagingDao, serviceStatementHolder, userDao, todayAutoRecordDao, cyclingApi)
      }
      12 -> {
        val notificationHelper = scope.get<NotificationHelper>(NotificationHelper::class, null, null)
        val stringResolver = scope.get<StringResolver>(StringResolver::class, null, null)
        // NativeLocationProvider is an import alias for the ResourcesNotifier type. The
        // NotificationHelper it receives comes from the scope, and branch 19 can satisfy that
        // lookup with the NotificationHelper object itself.
        NativeLocationProvider(notificationHelper, stringResolver)
      }
      13 -> {
        // Branches 13 and 14 take no dependencies. They supply the callback holder and the
        // listener that branch 15 later pulls from the scope for MqttConnection.
        NetworkCallbackHolder()
      }
      14 -> {
        NetworkStateListener()
      }
      15 -> {
        val context = scope.resolveContext()
        val connectivityManager = scope.get<ConnectivityManager>(ConnectivityManager::class, null, null)
        val networkCallbackHolder = scope.get<NetworkCallbackHolder>(NetworkCallbackHolder::class, null, null)
        val networkStateListener = scope.get<NetworkStateListener>(NetworkStateListener::class, null, null)
        // MqttConnection receives a Context from resolveContext and a ConnectivityManager from the
        // scope. ConnectivityManager therefore needs its own registration, and no branch in this
        // factory creates one.
        MqttConnection(context, connectivityManager, networkCallbackHolder, networkStateListener)
      }
      16 -> {
        // Branches 16 through 19 construct nothing. Each returns a static instance field or an
        // object reference, so the container only exposes state that is also reachable directly
        // through those references.
        BikeIotSettings.instance
      }
      17 -> {
        BatterySettings
      }
      18 -> {
        ContextResources.mInstance
      }
      19 -> {
        NotificationHelper
      }
      20 -> {
        val stringResolver = scope.get<StringResolver>(StringResolver::class, null, null)
        DiagnosisItemFactory(stringResolver)
      }
      21 -> {
        // Branches 1, 5, 25 and 28 call resolveApplication, but this one asks the scope for an
        // Application by type. It therefore fails when no Application definition is registered.
        val application = scope.get<Application>(Application::class, null, null)
        PermissionChecker(application)
      }
      22 -> {
        val context = scope.resolveContext()
        // ItemClickListener is an import alias for the RideMapController type, and it is built
        // from a Context rather than from the Application.
        ItemClickListener(context)
      }
      23 -> {
        DailyPromptChecker()
      }
      24 -> {
        FitDecodeManager()
      }
      25 -> {
        val application = scope.resolveApplication()
        LocationEnableHelper(application)
      }
      26 -> {
        OrientationTracker()
      }
      27 -> {
        // getSystemService returns null for an unavailable service, and the cast to a non-null
        // type would then throw. The names "location" here and "sensor" in the default branch are
        // the platform service names for LocationManager and SensorManager.
        scope.resolveApplication().getSystemService("location") as LocationManager
      }
      28 -> {
        val application = scope.resolveApplication()
        // The Google Play services fused location client is created from the Application on each
        // invocation. Whether one client is reused depends on how this index is registered in the
        // module.
        LocationServices.getFusedLocationProviderClient(application)
      }
      else -> scope.resolveApplication().getSystemService("sensor") as SensorManager
    }
  }
}
