/*
 * Bundles Koin dependency registrations and a handful of one-argument value mappers into one
 * function object, ModuleLambda, whose caseIndex picks what invoke does with its untyped argument.
 * Cases 6 to 14 take a Koin Module (imported as FactoryRegistry) and add definitions to it:
 * Kind.Factory entries that run their builder on every lookup, and Kind.Singleton entries that are
 * built once and, when the module has createdAtStart set, queued for creation when Koin starts.
 * The other cases map one value to one result: bytes to hex text, as? casts, state-equality tests,
 * an icon choice, identity, and filling gaps in a User record. Every registration targets the root
 * scope through ScopeRegistry, and every singleton registration reads the module's eager flag
 * through the reflective createdAtStart extension.
 */
package app.modules

import android.hardware.SensorManager
import android.location.LocationManager
import android.net.ConnectivityManager
import api.AuthApi
import api.BikeApi
import api.CountryApi
import api.CyclingApi
import api.EquipmentApi
import api.FileDownloadApi
import api.ModuleApi
import api.MqttApi
import api.NoticeApi
import api.NotificationLanguageApi
import api.PasswordApi
import api.RegisterApi
import api.UserApi
import api.VendorApi
import autorecord.AutoRecordRepository
import app.cycling.detail.AutoRecordViewModel
import app.cycling.detail.AutoRecordViewModel2
import autorecord.DefaultAutoRecordRepository
import app.cycling.detail.DetailChartViewModel
import app.core.registerClassFactory
import base.RegexUtils
import app.battery.reminder.BatteryReminderViewModel
import app.battery.reminder.BatteryTypeViewModel
import app.bike.BikeViewModel
import app.bike.viewmodel.BikeConnectViewModel
import app.bike.dispatch.BikeViewModel as BikeDetailViewModel
import app.bikeinfo.BikeInfoViewModel
import app.dalnerex.DalneRexViewModel
import ui.BikeViewModel as BikeStatusViewModel
import app.ble.device.BikeBleClient
import app.ble.device.BikeConnection
import app.injection.a1_2
import app.injection.v_2
import app.injection.y_2
import com.litzmo.smartz.R
import app.autorecord.CyclingRecordViewModel
import app.autorecord.RecordViewModel
import app.dao.AuthenticationDao
import app.dao.BikeDao
import app.dao.BikeStatementHolder
import app.dao.BikeStatementHolder2
import app.dao.DaoHolder
import app.dao.DashboardDao
import app.dao.DashboardStore
import app.dao.LockStatementHolder
import app.dao.MotorStatementHolder
import app.dao.PagingDao
import app.dao.ServiceStatementHolder
import app.dao.MqttInfoDao as SettingStatementHolder
import app.dao.DiagnosisDao as SyncStore
import app.dao.TodayAutoRecordDao
import app.dao.UserDao
import app.dao.VendorStatementHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import ui.BindListViewModel
import ui.BikeViewModel as DeviceViewModel
import ui.ReplaceDeviceViewModel
import diagnosis.DiagnosisViewModel
import app.diagnosis.DiagnosisReportViewModel
import app.diagnosis.DiagnosisItemFactory
import app.lordelia.CheckStatus as LordeLiaState
import app.lordelia.LordeLiaViewModel
import app.firmware.EBikeUpdateViewModel
import app.firmware.FirmwareUpdateState
import app.fit.FitDecodeManager
import fusedlocation.FusedLocationProvider
import gpslocation.GpsLocationProvider
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import app.iot.IotSwitchViewModel
import weltetor.WelteTorState
import weltetor.WelteTorViewModel
import app.weltetor.UpdateStatus as IotVersionState
import app.weltetor.IotVersionViewModel
import java.util.Locale
import app.launcher2.LocationEnableHelper
import app.location.CyclingDataSource
import app.location.CyclingServiceClient
import app.location.LocationProvider
import app.location.TimerHolder as LocationRecorder
import app.location.LocationSpeedCorrector
import app.location.SystemLocationProvider
import app.launcher.LoginViewModel
import app.misc.DailyPromptChecker
import app.misc.ImageCompressor
import app.misc.KeyManager
import app.misc.NotificationHelper
import app.misc.OrientationTracker
import app.misc.ResourcesNotifier
import app.misc.RideMapController
import app.misc.SessionHolder
import app.misc.StringResolver
import app.model.DataUnit
import app.model.Gender
import mqtt2.MqttConnection
import mqtt2.NetworkCallbackHolder
import mqtt2.NetworkStateListener
import mybike.MyBikeViewModel
import network.AuthInterceptor
import network.ErrorInterceptor
import networklocation.NetworkLocationProvider
import app.callbacks.NoticeViewModel
import notification.NotificationLanguageViewModel
import app.passwordreset.ForgotPasswordViewModel
import app.chart.PermissionChecker
import providers.ConnectionDefinitions
import providers.CoreDefinitions
import providers.FeatureDefinitions
import providers.ServiceDefinitions
import app.register.FillInformationViewModel
import app.register.RegisterViewModel
import org.koin.core.module.Module as FactoryRegistry
import org.koin.core.annotation.KoinInternalApi
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.BikeSettingRepository
import app.repository.ChargingNotificationSync
import app.repository.CountrySyncer
import app.repository.CyclingDataRepository
import app.repository.CyclingRepository
import app.repository.DashboardRepository
import app.repository.DeviceConfigRepository
import app.repository.EquipmentRepository
import app.repository.ForgotPasswordRepository
import app.repository.MqttInfoRepository
import app.repository.NoticeFetcher
import app.repository.RegisterUseCase
import app.repository.UserRepository
import ride.ui.DashboardSettingViewModel
import ride.ui.DashboardViewModel
import ride.ui.RideViewModel
import app.cycling2.RideViewModel as RideMapViewModel
import app.bike.scan.AddBikeViewModel
import app.bike.scan.BluetoothViewModel
import app.bike.scan.ScanViewModel
import app.scan.BikeConnectionManager
import app.scan.BleScanManager
import app.scan.BleScanManager2
import app.scan.BluetoothContextHolder
import org.koin.core.qualifier.StringQualifier
import app.settings.BatterySettings
import app.settings.BikeIotSettings
import com.google.android.gms.location.FusedLocationProviderClient
import app.startup.SettingViewModel
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.data.UserInfo
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import app.userprofile.ProfileViewModel
import app.welcome.WelcomeViewModel

/**
 * One function type for many behaviors: caseIndex is fixed at construction, so each instance
 * always runs the same branch of invoke, and the argument must have the type that branch expects.
 * The opt-in is needed because the registration cases build BeanDefinition and instance factories
 * by hand and call Koin members marked as internal API, instead of going through the single and
 * factory DSL.
 */
@OptIn(KoinInternalApi::class)
class ModuleLambda(val caseIndex: Int) : (Any?) -> Any? {

    /**
     * Case 13 comes here. Every view model is registered with Kind.Factory, so each resolution
     * gets a fresh instance and Koin keeps none. Because factories are never created eagerly, this
     * method never reads createdAtStart. The key is the primary class alone in the root scope,
     * with no qualifier and an empty secondaryTypes list, so each view model can only be requested
     * by its exact class.
     */
    private fun registerViewModels(it: Any?): Any? {
        // The argument must be the Koin Module being filled; null or any other type makes this
        // cast throw before anything is registered.
        val module = it as FactoryRegistry
        // This value goes into BeanDefinition's first parameter, the scope qualifier, not its name
        // qualifier, so every definition here sits in the root scope and has no named qualifier.
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        // Kind is only a label on the definition; the lifetime comes from wrapping it in
        // FactoryInstanceFactory, so the kind and the wrapper class have to agree.
        val kind = Kind.Factory
        // This is app.launcher.LoginViewModel. indexPrimaryType stores the factory in the module
        // under a key made from primary class, qualifier and scope; indexing another factory with
        // the same key in this module replaces the earlier mapping before Koin loads the module.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, LoginViewModel::class, definition = FeatureDefinitions(1), kind = kind, secondaryTypes = emptyList())))
        // The login screen's view model (app.login), apart from the launcher's LoginViewModel above.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, app.login.LoginViewModel::class, definition = { app.login.LoginViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }, kind = kind, secondaryTypes = emptyList())))
        // The number given to each definitions class selects one builder, and numbers do not
        // follow the order of registration: ForgotPasswordViewModel takes FeatureDefinitions(12)
        // and RegisterViewModel takes 23. Find the builder by its index, not by its position in
        // this list.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ForgotPasswordViewModel::class, definition = FeatureDefinitions(12), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, RegisterViewModel::class, definition = FeatureDefinitions(23), kind = kind, secondaryTypes = emptyList())))
        // CoreDefinitions is a separate family with its own numbering, so CoreDefinitions(4) and
        // the FeatureDefinitions(4) used for BikeDetailViewModel are unrelated builders.
        // CoreDefinitions 4 to 10 run in order from here down to MyBikeViewModel.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, FillInformationViewModel::class, definition = CoreDefinitions(4), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BikeConnectViewModel::class, definition = CoreDefinitions(5), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SettingViewModel::class, definition = CoreDefinitions(6), kind = kind, secondaryTypes = emptyList())))
        // Like every entry in this method, WelcomeViewModel is rebuilt on each lookup, so state it
        // holds is not shared between two screens that each request it.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, WelcomeViewModel::class, definition = CoreDefinitions(7), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BluetoothViewModel::class, definition = CoreDefinitions(8), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ProfileViewModel::class, definition = CoreDefinitions(9), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, MyBikeViewModel::class, definition = CoreDefinitions(10), kind = kind, secondaryTypes = emptyList())))
        // FeatureDefinitions resumes at 2 and runs in order to 11 at BatteryReminderViewModel; 1
        // went to the launcher LoginViewModel and 12 to ForgotPasswordViewModel.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, IotSwitchViewModel::class, definition = FeatureDefinitions(2), kind = kind, secondaryTypes = emptyList())))
        // This is app.bike.BikeViewModel. BikeDetailViewModel on the next entry is the import
        // alias for app.bike.dispatch.BikeViewModel, a different class, so Koin gives it a
        // separate key.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BikeViewModel::class, definition = FeatureDefinitions(3), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BikeDetailViewModel::class, definition = FeatureDefinitions(4), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DalneRexViewModel::class, definition = FeatureDefinitions(5), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BikeStatusViewModel::class, definition = FeatureDefinitions(6), kind = kind, secondaryTypes = emptyList())))
        // DiagnosisViewModel comes from the diagnosis package, while DiagnosisReportViewModel
        // further down is from app.diagnosis; each has its own builder and key.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DiagnosisViewModel::class, definition = FeatureDefinitions(7), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DashboardViewModel::class, definition = FeatureDefinitions(8), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DashboardSettingViewModel::class, definition = FeatureDefinitions(9), kind = kind, secondaryTypes = emptyList())))
        // RideViewModel here is ride.ui.RideViewModel; RideMapViewModel later in this method is
        // the import alias for app.cycling2.RideViewModel, a different class.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, RideViewModel::class, definition = FeatureDefinitions(10), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BatteryReminderViewModel::class, definition = FeatureDefinitions(11), kind = kind, secondaryTypes = emptyList())))
        // FeatureDefinitions picks up at 13 after ForgotPasswordViewModel's 12 and runs unbroken
        // to 29, except that 23 already belongs to RegisterViewModel.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, CyclingRecordViewModel::class, definition = FeatureDefinitions(13), kind = kind, secondaryTypes = emptyList())))
        // AutoRecordViewModel2 and AutoRecordViewModel, registered later with index 25, are two
        // classes in app.cycling.detail, each with its own builder.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, AutoRecordViewModel2::class, definition = FeatureDefinitions(14), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, NoticeViewModel::class, definition = FeatureDefinitions(15), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BikeInfoViewModel::class, definition = FeatureDefinitions(16), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ScanViewModel::class, definition = FeatureDefinitions(17), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, AddBikeViewModel::class, definition = FeatureDefinitions(18), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BindListViewModel::class, definition = FeatureDefinitions(19), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DeviceViewModel::class, definition = FeatureDefinitions(20), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ReplaceDeviceViewModel::class, definition = FeatureDefinitions(21), kind = kind, secondaryTypes = emptyList())))
        // RideMapViewModel resolves to app.cycling2.RideViewModel; callers must request that
        // class, as the alias exists only in this file.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, RideMapViewModel::class, definition = FeatureDefinitions(22), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, RecordViewModel::class, definition = FeatureDefinitions(24), kind = kind, secondaryTypes = emptyList())))
        // AutoRecordViewModel takes FeatureDefinitions(25) because 23 and 24 went to
        // RegisterViewModel and RecordViewModel.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, AutoRecordViewModel::class, definition = FeatureDefinitions(25), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, NotificationLanguageViewModel::class, definition = FeatureDefinitions(26), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BatteryTypeViewModel::class, definition = FeatureDefinitions(27), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, IotVersionViewModel::class, definition = FeatureDefinitions(28), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, WelteTorViewModel::class, definition = FeatureDefinitions(29), kind = kind, secondaryTypes = emptyList())))
        // The last four entries use CoreDefinitions 0 to 3, so together with 4 to 10 above,
        // CoreDefinitions 0 to 10 all go to view models in this method.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, LordeLiaViewModel::class, definition = CoreDefinitions(0), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EBikeUpdateViewModel::class, definition = CoreDefinitions(1), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DetailChartViewModel::class, definition = CoreDefinitions(2), kind = kind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DiagnosisReportViewModel::class, definition = CoreDefinitions(3), kind = kind, secondaryTypes = emptyList())))
        // invoke passes this Unit straight back to its caller as the result of case 13.
        return Unit
    }

    /**
     * Case 14 comes here. Helper classes are registered first as factories, then six shared
     * objects as singletons. Across this file each index of ServiceDefinitions,
     * FeatureDefinitions, CoreDefinitions and ConnectionDefinitions is used for exactly one class;
     * for example ServiceDefinitions 12 to 17 belong to the singletons here and 18 to 26 to the
     * factories.
     */
    private fun registerServices(it: Any?): Any? {
        // Same precondition as in registerViewModels: the argument has to be the Koin Module, or
        // the cast throws.
        val module = it as FactoryRegistry
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        val factoryKind = Kind.Factory
        // RegexUtils takes its builder from v_2, not from a definitions class; it is still a
        // factory, so every lookup runs that builder again.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, RegexUtils::class, definition = v_2(24), kind = factoryKind, secondaryTypes = emptyList())))
        // ServiceDefinitions 18 to 26 run in order from here to OrientationTracker;
        // ImageCompressor breaks the run with 5.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, StringResolver::class, definition = ServiceDefinitions(18), kind = factoryKind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, NotificationHelper::class, definition = ServiceDefinitions(19), kind = factoryKind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DiagnosisItemFactory::class, definition = ServiceDefinitions(20), kind = factoryKind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PermissionChecker::class, definition = ServiceDefinitions(21), kind = factoryKind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, RideMapController::class, definition = ServiceDefinitions(22), kind = factoryKind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DailyPromptChecker::class, definition = ServiceDefinitions(23), kind = factoryKind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, FitDecodeManager::class, definition = ServiceDefinitions(24), kind = factoryKind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, LocationEnableHelper::class, definition = ServiceDefinitions(25), kind = factoryKind, secondaryTypes = emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, OrientationTracker::class, definition = ServiceDefinitions(26), kind = factoryKind, secondaryTypes = emptyList())))
        // ImageCompressor is the last factory; everything registered after it in this method is a
        // singleton.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ImageCompressor::class, definition = ServiceDefinitions(5), kind = factoryKind, secondaryTypes = emptyList())))
        // From here each definition is wrapped in SingleInstanceFactory, which keeps the first
        // instance it creates and returns that same object on every later lookup.
        val singleKind = Kind.Singleton
        // Read once into a local because the createdAtStart extension does a reflective method
        // lookup and call on every access; the six checks below reuse this value.
        val createdAtStart = module.createdAtStart
        // also keeps one factory object for both calls, so the instance created at startup and the
        // one returned by later lookups are the same cached object.
        SingleInstanceFactory(BeanDefinition(rootQualifier, ResourcesNotifier::class, definition = ServiceDefinitions(12), kind = singleKind, secondaryTypes = emptyList())).also { factory ->
            module.indexPrimaryType(factory)
            // When the flag is false the singleton is built lazily on its first lookup; when true,
            // Koin builds it while starting, so an exception in its builder surfaces at startup
            // rather than at first use.
            if (createdAtStart) module.prepareForCreationAtStart(factory)
        }
        // NetworkCallbackHolder, NetworkStateListener and MqttConnection are singletons, so every
        // consumer that asks for one of them shares a single object and sees the same state.
        SingleInstanceFactory(BeanDefinition(rootQualifier, NetworkCallbackHolder::class, definition = ServiceDefinitions(13), kind = singleKind, secondaryTypes = emptyList())).also { factory ->
            module.indexPrimaryType(factory)
            if (createdAtStart) module.prepareForCreationAtStart(factory)
        }
        SingleInstanceFactory(BeanDefinition(rootQualifier, NetworkStateListener::class, definition = ServiceDefinitions(14), kind = singleKind, secondaryTypes = emptyList())).also { factory ->
            module.indexPrimaryType(factory)
            if (createdAtStart) module.prepareForCreationAtStart(factory)
        }
        // MqttConnection uses ServiceDefinitions(15), in the 12 to 17 run that covers the
        // singletons in this method.
        SingleInstanceFactory(BeanDefinition(rootQualifier, MqttConnection::class, definition = ServiceDefinitions(15), kind = singleKind, secondaryTypes = emptyList())).also { factory ->
            module.indexPrimaryType(factory)
            if (createdAtStart) module.prepareForCreationAtStart(factory)
        }
        // BikeIotSettings and BatterySettings are singletons, so a change made through one
        // reference is visible through every other reference Koin hands out.
        SingleInstanceFactory(BeanDefinition(rootQualifier, BikeIotSettings::class, definition = ServiceDefinitions(16), kind = singleKind, secondaryTypes = emptyList())).also { factory ->
            module.indexPrimaryType(factory)
            if (createdAtStart) module.prepareForCreationAtStart(factory)
        }
        SingleInstanceFactory(BeanDefinition(rootQualifier, BatterySettings::class, definition = ServiceDefinitions(17), kind = singleKind, secondaryTypes = emptyList())).also { factory ->
            module.indexPrimaryType(factory)
            if (createdAtStart) module.prepareForCreationAtStart(factory)
        }
        // Unit becomes the result of case 14 in invoke.
        return Unit
    }

    // Replaces missing user info fields with empty or default values.
    private fun fillMissingUserInfo(it: Any?): Any? {
        // A null argument is allowed and comes back as null; any non-null value that is not a User
        // makes this cast throw.
        val user = it as User?
        if (user?.info == null && user != null) {
            // A new UserInfo is created only when none exists; an existing info object keeps all
            // its current values and is patched in place.
            user.info = UserInfo()
        }
        // Each field check has the same shape: only null is replaced, so an empty string or any
        // value already set is left alone. Example: birthday null and phone "" gives birthday ""
        // and phone still "".
        if (user?.info?.birthday == null && user != null) {
            user.info?.birthday = ""
        }
        // contactEmail, address, country, phone and picture all get "" when null, so callers can
        // read them without null checks after this method runs.
        if (user?.info?.contactEmail == null && user != null) {
            user.info?.contactEmail = ""
        }
        if (user?.info?.address == null && user != null) {
            user.info?.address = ""
        }
        if (user?.info?.country == null && user != null) {
            user.info?.country = ""
        }
        if (user?.info?.dataUnit == null && user != null) {
            // Enum fields get enum defaults, not strings: a null dataUnit becomes DataUnit.METRIC,
            // while a user who already has another unit keeps it.
            user.info?.dataUnit = DataUnit.METRIC
        }
        if (user?.info?.gender == null && user != null) {
            // A null gender becomes Gender.NOT_SAY; a gender that is already set is never
            // overwritten.
            user.info?.gender = Gender.NOT_SAY
        }
        if (user?.info?.phone == null && user != null) {
            user.info?.phone = ""
        }
        if (user?.info?.picture == null && user != null) {
            user.info?.picture = ""
        }
        // Returns the same User object after the in-place changes, so anyone holding the original
        // reference also sees the filled fields.
        return user
    }

    /**
     * The argument's expected type depends on caseIndex. A wrong type makes the casts in cases 0,
     * 6 to 14, 18, 25, 26 and 28 throw, while cases 1 and 2 return null instead. Registration
     * cases return Unit; the others return a String, Boolean, Int, the argument itself, or a User.
     */
    override fun invoke(it: Any?): Any? {
        // Any caseIndex not listed, negative ones included, falls to the final branch, which tests
        // whether the argument equals FirmwareUpdateState.UPDATING.
        return when (caseIndex) {
            // Case 0 turns a byte into two uppercase hex digits. Masking with 0xff turns the
            // sign-extended Int into 0 to 255 before formatting, so the byte -1 becomes 255 and
            // prints as FF instead of a negative hex string.
            0 -> {
                // toString(16) gives lowercase digits without leading zeros, so byte 10 yields "a"
                // and byte 0 yields "0".
                val hex = ((it as Byte).toInt() and 0xff).toString(16)
                // Uppercasing uses the device's default locale; padStart then adds the missing
                // leading zero, so byte 10 ends as "0A" and byte 0 as "00". After masking a value
                // never needs more than two digits, so nothing is cut off.
                hex.uppercase(Locale.getDefault()).padStart(2, '0')
            }
            // Cases 1 and 2 are as? casts: the argument comes back if it is a y_2 (case 1) or an
            // a1_2 (case 2), otherwise null, and they never throw.
            1 -> it as? y_2
            2 -> it as? a1_2
            // Cases 3 to 5 each test whether the argument equals one constant of
            // app.lordelia.CheckStatus, imported as LordeLiaState; null, another constant or
            // another type gives false.
            3 -> it == LordeLiaState.CHECKING
            4 -> it == LordeLiaState.LATEST
            5 -> it == LordeLiaState.OUTDATED
            // Case 6 registers six singletons, built by ConnectionDefinitions 5 to 8 and v_2 3 and
            // 4, and applies the same index-then-maybe-eager steps to each.
            6 -> {
                val module = it as FactoryRegistry
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                // Read once into a local, for the same reflection cost as in registerServices;
                // cases 7, 8, 9 and 12 do the same.
                val createdAtStart = module.createdAtStart
                // BleScanManager2 and BleScanManager are separate classes, each with its own
                // single instance; requesting one never returns the other.
                SingleInstanceFactory(BeanDefinition(rootQualifier, BleScanManager2::class, definition = ConnectionDefinitions(5), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BleScanManager::class, definition = ConnectionDefinitions(6), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // BikeConnection and BikeBleClient are singletons, so all their consumers share
                // one object of each.
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeConnection::class, definition = ConnectionDefinitions(7), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeBleClient::class, definition = ConnectionDefinitions(8), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // The builders switch from ConnectionDefinitions to v_2 here, but the kind stays
                // Singleton; the builder family has no effect on lifetime.
                SingleInstanceFactory(BeanDefinition(rootQualifier, BluetoothContextHolder::class, definition = v_2(3), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeConnectionManager::class, definition = v_2(4), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                Unit
            }
            // Case 7 registers BikonnectRoomDatabase and the DAO and holder classes as singletons,
            // each cached on its own first creation.
            7 -> {
                val module = it as FactoryRegistry
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                val createdAtStart = module.createdAtStart
                // v_2 indices in this case run 5, then 15 to 23, then 6 to 12 and 14; 13 goes to
                // SessionHolder in case 10, so across this file every v_2 index from 3 to 29 is
                // used for exactly one class.
                SingleInstanceFactory(BeanDefinition(rootQualifier, KeyManager::class, definition = v_2(5), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // The database is a singleton entry of its own; Koin does not tie the DAO and
                // holder singletons below to it, each is a separate entry with its own cached
                // instance.
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikonnectRoomDatabase::class, definition = v_2(15), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // AuthenticationDao, UserDao and BikeDao use v_2 16 to 18, right after the
                // database's 15.
                SingleInstanceFactory(BeanDefinition(rootQualifier, AuthenticationDao::class, definition = v_2(16), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, UserDao::class, definition = v_2(17), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeDao::class, definition = v_2(18), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, DashboardStore::class, definition = v_2(19), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeStatementHolder::class, definition = v_2(20), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, LockStatementHolder::class, definition = v_2(21), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, DashboardDao::class, definition = v_2(22), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // PagingDao takes v_2(23), the end of the 15 to 23 run; the next entry falls back
                // to 6.
                SingleInstanceFactory(BeanDefinition(rootQualifier, PagingDao::class, definition = v_2(23), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, ServiceStatementHolder::class, definition = v_2(6), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, VendorStatementHolder::class, definition = v_2(7), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, DaoHolder::class, definition = v_2(8), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeStatementHolder2::class, definition = v_2(9), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // SettingStatementHolder is the import alias for app.dao.MqttInfoDao, so code
                // elsewhere must request MqttInfoDao by its real class.
                SingleInstanceFactory(BeanDefinition(rootQualifier, SettingStatementHolder::class, definition = v_2(10), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, MotorStatementHolder::class, definition = v_2(11), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // TodayAutoRecordDao takes v_2(12); the next entry skips 13 and uses 14.
                SingleInstanceFactory(BeanDefinition(rootQualifier, TodayAutoRecordDao::class, definition = v_2(12), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // SyncStore is the import alias for app.dao.DiagnosisDao; lookups elsewhere use
                // DiagnosisDao.
                SingleInstanceFactory(BeanDefinition(rootQualifier, SyncStore::class, definition = v_2(14), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                Unit
            }
            // Case 8 registers ErrorInterceptor, AuthInterceptor and the API classes as
            // singletons, so each is built once and shared by every consumer.
            8 -> {
                val module = it as FactoryRegistry
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                val createdAtStart = module.createdAtStart
                // The interceptors take CoreDefinitions 19 and 26, the API classes take 20 to 25
                // and 27 to 29, and ConnectionDefinitions 0 to 4 fill the middle of the list, so
                // CoreDefinitions 11 to 29 are split between this case and case 12.
                SingleInstanceFactory(BeanDefinition(rootQualifier, ErrorInterceptor::class, definition = CoreDefinitions(19), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, AuthInterceptor::class, definition = CoreDefinitions(26), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // RegisterApi, AuthApi and VendorApi use CoreDefinitions 27 to 29, the highest
                // indices in that family.
                SingleInstanceFactory(BeanDefinition(rootQualifier, RegisterApi::class, definition = CoreDefinitions(27), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, AuthApi::class, definition = CoreDefinitions(28), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, VendorApi::class, definition = CoreDefinitions(29), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // NoticeApi through EquipmentApi use ConnectionDefinitions 0 to 4; indices 5 to 8
                // of that family go to the Bluetooth classes in case 6.
                SingleInstanceFactory(BeanDefinition(rootQualifier, NoticeApi::class, definition = ConnectionDefinitions(0), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, CountryApi::class, definition = ConnectionDefinitions(1), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, FileDownloadApi::class, definition = ConnectionDefinitions(2), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, ModuleApi::class, definition = ConnectionDefinitions(3), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, EquipmentApi::class, definition = ConnectionDefinitions(4), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // UserApi through CyclingApi return to CoreDefinitions and take 20 to 25 in order.
                SingleInstanceFactory(BeanDefinition(rootQualifier, UserApi::class, definition = CoreDefinitions(20), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, PasswordApi::class, definition = CoreDefinitions(21), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeApi::class, definition = CoreDefinitions(22), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, MqttApi::class, definition = CoreDefinitions(23), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, NotificationLanguageApi::class, definition = CoreDefinitions(24), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, CyclingApi::class, definition = CoreDefinitions(25), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // Unit is the result of case 8.
                Unit
            }
            // Case 9 registers repository and sync classes as singletons, drawing builders from
            // v_2 25 to 29 and ServiceDefinitions 0 to 4 and 6 to 11.
            9 -> {
                val module = it as FactoryRegistry
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                val createdAtStart = module.createdAtStart
                SingleInstanceFactory(BeanDefinition(rootQualifier, MqttInfoRepository::class, definition = v_2(25), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // AuthenticationRepository, CyclingRepository and UserRepository use
                // ServiceDefinitions 2 to 4; 5 belongs to the ImageCompressor factory in
                // registerServices.
                SingleInstanceFactory(BeanDefinition(rootQualifier, AuthenticationRepository::class, definition = ServiceDefinitions(2), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, CyclingRepository::class, definition = ServiceDefinitions(3), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, UserRepository::class, definition = ServiceDefinitions(4), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, DashboardRepository::class, definition = ServiceDefinitions(6), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, CountrySyncer::class, definition = ServiceDefinitions(7), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, ChargingNotificationSync::class, definition = ServiceDefinitions(8), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, NoticeFetcher::class, definition = ServiceDefinitions(9), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeSettingRepository::class, definition = ServiceDefinitions(10), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, BikeRepository::class, definition = ServiceDefinitions(11), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // RegisterUseCase, ForgotPasswordRepository, CyclingDataRepository and
                // DeviceConfigRepository use v_2 26 to 29, continuing from MqttInfoRepository's
                // 25.
                SingleInstanceFactory(BeanDefinition(rootQualifier, RegisterUseCase::class, definition = v_2(26), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, ForgotPasswordRepository::class, definition = v_2(27), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, CyclingDataRepository::class, definition = v_2(28), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, DeviceConfigRepository::class, definition = v_2(29), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // EquipmentRepository takes ServiceDefinitions(0), and DefaultAutoRecordRepository
                // below takes 1.
                SingleInstanceFactory(BeanDefinition(rootQualifier, EquipmentRepository::class, definition = ServiceDefinitions(0), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // Kept in a local instead of inside also because the same factory is needed a
                // third time, for the KoinDefinition built below.
                val autoRecordFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, DefaultAutoRecordRepository::class, definition = ServiceDefinitions(1), kind = kind, secondaryTypes = emptyList()))
                // Indexed under DefaultAutoRecordRepository, its primary type; secondaryTypes is
                // empty, so a lookup by AutoRecordRepository depends on the registerClassFactory
                // call.
                module.indexPrimaryType(autoRecordFactory)
                if (createdAtStart) module.prepareForCreationAtStart(autoRecordFactory)
                // KoinDefinition pairs this module with the singleton factory, and
                // registerClassFactory is given AutoRecordRepository::class; any binding it adds
                // reuses this factory, so both types can resolve to the same cached instance.
                KoinDefinition(module, autoRecordFactory).registerClassFactory(AutoRecordRepository::class)
                Unit
            }
            // Case 10 registers only SessionHolder, a singleton built by v_2(13).
            10 -> {
                val module = it as FactoryRegistry
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                val sessionFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, SessionHolder::class, definition = v_2(13), kind = kind, secondaryTypes = emptyList()))
                module.indexPrimaryType(sessionFactory)
                // Reads createdAtStart directly instead of caching it, since only one check
                // follows.
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(sessionFactory)
                }
                Unit
            }
            // Case 11 registers LocationManager, FusedLocationProviderClient, SensorManager and
            // ConnectivityManager as factories: Koin caches none of them, and each lookup runs its
            // builder again.
            11 -> {
                val module = it as FactoryRegistry
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                // ServiceDefinitions 27 to 29 serve the first three entries, the highest indices
                // in that family.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, LocationManager::class, definition = ServiceDefinitions(27), kind = kind, secondaryTypes = emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, FusedLocationProviderClient::class, definition = ServiceDefinitions(28), kind = kind, secondaryTypes = emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SensorManager::class, definition = ServiceDefinitions(29), kind = kind, secondaryTypes = emptyList())))
                // ConnectivityManager takes FeatureDefinitions(0), the only FeatureDefinitions
                // index not used by a view model.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ConnectivityManager::class, definition = FeatureDefinitions(0), kind = kind, secondaryTypes = emptyList())))
                Unit
            }
            // Case 12 registers the location-related classes as singletons from CoreDefinitions 11
            // to 18, in index order.
            12 -> {
                val module = it as FactoryRegistry
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                val createdAtStart = module.createdAtStart
                // LocationSpeedCorrector is a singleton, so every class that receives it shares
                // one instance and whatever state it holds.
                SingleInstanceFactory(BeanDefinition(rootQualifier, LocationSpeedCorrector::class, definition = CoreDefinitions(11), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // Kept in a local for the same reason as DefaultAutoRecordRepository in case 9:
                // after indexing, the factory goes to registerClassFactory with
                // LocationProvider::class, so lookups by that type can reach this single instance.
                val systemLocationFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, SystemLocationProvider::class, definition = CoreDefinitions(12), kind = kind, secondaryTypes = emptyList()))
                module.indexPrimaryType(systemLocationFactory)
                if (createdAtStart) module.prepareForCreationAtStart(systemLocationFactory)
                KoinDefinition(module, systemLocationFactory).registerClassFactory(LocationProvider::class)
                // GpsLocationProvider, NetworkLocationProvider and FusedLocationProvider get no
                // registerClassFactory call in this file, so here they are reachable only by their
                // own classes.
                SingleInstanceFactory(BeanDefinition(rootQualifier, GpsLocationProvider::class, definition = CoreDefinitions(13), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, NetworkLocationProvider::class, definition = CoreDefinitions(14), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // LocationRecorder is the import alias for app.location.TimerHolder; it is
                // registered, and must be requested, as TimerHolder.
                SingleInstanceFactory(BeanDefinition(rootQualifier, LocationRecorder::class, definition = CoreDefinitions(15), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, FusedLocationProvider::class, definition = CoreDefinitions(16), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                // CyclingServiceClient and CyclingDataSource close the run with CoreDefinitions 17
                // and 18; 19 onward belong to case 8.
                SingleInstanceFactory(BeanDefinition(rootQualifier, CyclingServiceClient::class, definition = CoreDefinitions(17), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                SingleInstanceFactory(BeanDefinition(rootQualifier, CyclingDataSource::class, definition = CoreDefinitions(18), kind = kind, secondaryTypes = emptyList())).also { factory ->
                    module.indexPrimaryType(factory)
                    if (createdAtStart) module.prepareForCreationAtStart(factory)
                }
                Unit
            }
            // Case 13 fills a module with view-model factories and case 14 with service
            // definitions; both cast the argument to a Koin Module and return Unit.
            13 -> registerViewModels(it)
            14 -> registerServices(it)
            // Cases 15 to 17 test for constants of app.weltetor.UpdateStatus, imported as
            // IotVersionState, in the same way cases 3 to 5 test CheckStatus; null or any other
            // value gives false.
            15 -> it == IotVersionState.CHECKING
            16 -> it == IotVersionState.LATEST
            17 -> it == IotVersionState.OUTDATED
            18 -> {
                // Case 18 differs from case 0 only by skipping the uppercase step: byte -86 masks
                // to 170 and prints "aa", and byte 5 prints "05".
                val hex = ((it as Byte).toInt() and 0xff).toString(16)
                hex.padStart(2, '0')
            }
            // Cases 19 and 20 ignore the argument, accept any value including null, and return
            // Unit.
            19 -> Unit
            20 -> Unit
            // Same pattern for WelteTorState. Each case matches exactly one state, so ERROR is
            // reported only by case 24.
            21 -> it == WelteTorState.UPDATING
            22 -> it == WelteTorState.UPDATE_TRACKING
            23 -> it == WelteTorState.UPDATED
            24 -> it == WelteTorState.ERROR
            // Returns an Int drawable resource id: true gives R.drawable.icon_check and false
            // gives R.drawable.icon_iot_update_error. Null or a non-Boolean argument throws at the
            // cast.
            25 -> if (it as Boolean) R.drawable.icon_check else R.drawable.icon_iot_update_error
            // Case 26 has the same body as case 18, lowercase two-digit hex, so changing one of
            // the two does not change the other.
            26 -> {
                val hex = ((it as Byte).toInt() and 0xff).toString(16)
                hex.padStart(2, '0')
            }
            // Identity: returns the argument unchanged, null included.
            27 -> it
            // Case 28 passes a possibly null User to fillMissingUserInfo and returns the same
            // object.
            28 -> fillMissingUserInfo(it)
            else -> it == FirmwareUpdateState.UPDATING
        }
    }
}

/**
 * Koin's root scope qualifier, the StringQualifier "_root_" (Koin keeps its own
 * ScopeRegistry.rootScopeQualifier internal).
 */
private object ScopeRegistry {
    /**
     * Created once, on first access to ScopeRegistry, and shared by every registration case.
     * StringQualifier compares by value, so this new object matches Koin's own root qualifier
     * inside index keys; a different string would make these definitions unreachable from the root
     * scope.
     */
    val rootScopeQualifier = StringQualifier("_root_")
}

/** The module's createdAtStart flag, read through Module's public JVM getter (the property is internal to Koin). */
private val FactoryRegistry.createdAtStart: Boolean
    get() = FactoryRegistry::class.java.getMethod("get_createdAtStart").invoke(this) as Boolean
