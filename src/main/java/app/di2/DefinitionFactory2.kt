/*
 * Builds the objects behind a set of Koin definitions. Each DefinitionFactory2 instance carries a
 * fixed ordinal, and when Koin calls invoke with the resolving Scope and the caller's
 * ParametersHolder, that ordinal picks one constructor to run: a view model class in most cases,
 * or the system ConnectivityManager for ordinal 0. Constructor arguments come from the scope
 * through the private Scope.a helper, which looks up each dependency by the KClass it is given,
 * with no qualifier and no parameters. The Android Application comes from androidApplication().
 * Only ordinals 9 and 25 also read a value from the ParametersHolder, through ParametersHolder.a.
 * The only state an instance holds is its ordinal.
 */
package app.di2

import autorecord.AutoRecordRepository
import android.net.ConnectivityManager
import app.bike.dispatch.BikeViewModel as BikeDispatchViewModel
import app.bikeinfo.BikeInfoViewModel
import app.dalnerex.DalneRexViewModel
import app.battery.reminder.BatteryReminderViewModel
import app.battery.reminder.BatteryTypeViewModel
import app.bike.scan.AddBikeViewModel
import app.bike.scan.ScanViewModel
import app.bike.BikeViewModel
import app.cycling.detail.ApplicationMapParameters
import app.cycling.detail.AutoRecordViewModel
import app.cycling.detail.AutoRecordViewModel2
import app.cycling.detail.MapParameterFactory
import app.autorecord.CyclingRecordViewModel
import app.autorecord.RecordViewModel
import app.callbacks.NoticeViewModel
import app.diagnosis.DiagnosisItemFactory
import app.iot.IotSwitchViewModel
import app.weltetor.IotVersionViewModel
import app.launcher.LoginViewModel
import app.misc.DailyPromptChecker
import app.misc.OrientationTracker
import app.misc.ResourcesNotifier
import app.misc.RideMapController
import app.misc.SessionHolder
import app.misc.StringResolver
import app.passwordreset.ForgotPasswordViewModel
import app.register.RegisterViewModel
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
import app.scan.BikeConnectionManager
import app.location.SystemLocationProvider
import app.settings.BatterySettings
import app.settings.BikeIotSettings
import app.cycling2.RideViewModel as CyclingRideViewModel
import base.RegexUtils
import diagnosis.DiagnosisViewModel
import app.fit.FitDecodeManager
import weltetor.WelteTorViewModel
import kotlin.jvm.internal.Reflection
import mqtt2.MqttConnection
import mybike.MyBikeViewModel
import notification.NotificationLanguageViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.error.NoParameterFoundException
import kotlin.reflect.KClass
import ride.ui.DashboardSettingViewModel
import ride.ui.DashboardViewModel
import ride.ui.RideViewModel
import tw.com.prinevia.bikonnect2.data.AutoRecord
import ui.BikeViewModel as BikeConnectionViewModel
import ui.BindListViewModel as BikeListViewModel
import ui.ReplaceDeviceViewModel as BikeStatusViewModel

class DefinitionFactory2(@JvmField val ordinal: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Apart from ordinal 0, each call runs a constructor, so it builds a new object. Whether Koin
     * reuses that object depends on how the definition is registered. Kotlin evaluates named
     * arguments in the order they are written at the call site, so dependencies are resolved from
     * top to bottom. For ordinal 1, AuthenticationRepository is looked up first and the
     * Application last, and a lookup that throws stops the build before any later dependency is
     * resolved. The KClass handed to the helper decides which definition is found; the type
     * argument in angle brackets only sets the type the result is cast to.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Any ordinal outside 0..28, including negatives, reaches the else branch and builds an
        // WelteTorViewModel. A new branch must be added above else, or its ordinal will silently
        // produce an WelteTorViewModel.
        return when (ordinal) {
            // Produces the platform ConnectivityManager instead of a view model, and it is the
            // only branch that calls a constructor nowhere. The helper reads the system service
            // from the Application, so the object comes from Android and not from this factory.
            0 -> provideConnectivityManager(scope)
            // Makes eleven scope lookups, the longest list here, plus the Application. Several
            // parameter names do not match the class that is looked up: googleSignInManager
            // receives a SessionHolder, settingRepository a ChargingNotificationSync, and
            // countyRepository a CountrySyncer. When changing a dependency, go by the KClass and
            // not by the argument name. ConnectivityManager is also resolved from the scope, so
            // the module must register a definition for that class, such as one built with ordinal
            // 0. If it does not, Koin's lookup throws and no LoginViewModel is built.
            1 -> LoginViewModel(
                authenticationRepository = scope.a<app.repository.AuthenticationRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        AuthenticationRepository::class.java
                    )
                ),
                bikeRepository = scope.a<BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                deviceConfigRepository = scope.a<DeviceConfigRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        DeviceConfigRepository::class.java
                    )
                ),
                equipmentRepository = scope.a<EquipmentRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        EquipmentRepository::class.java
                    )
                ),
                cyclingRecordRepository = scope.a<CyclingRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CyclingRepository::class.java
                    )
                ),
                settingRepository = scope.a<ChargingNotificationSync>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ChargingNotificationSync::class.java
                    )
                ),
                mqttInfoRepository = scope.a<app.repository.MqttInfoRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttInfoRepository::class.java
                    )
                ),
                googleSignInManager = scope.a<SessionHolder>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        SessionHolder::class.java
                    )
                ),
                connectivityManager = scope.a<ConnectivityManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ConnectivityManager::class.java
                    )
                ),
                countyRepository = scope.a<CountrySyncer>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CountrySyncer::class.java
                    )
                ),
                userRepository = scope.a<app.repository.UserRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        UserRepository::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Needs only BikeRepository, BikeConnectionManager and the Application, which makes it
            // one of the smaller builds. Its argument list matches ordinal 6 in content, though
            // the two lookups run in the opposite order. Order only matters when building one of
            // these dependencies has side effects.
            2 -> MyBikeViewModel(
                bikeRepository = scope.a<BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                bluetoothModel = scope.a<app.scan.BikeConnectionManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeConnectionManager::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Makes six scope lookups plus the Application. The argument named
            // bikeIotInformationRepository is filled from the BikeSettingRepository definition,
            // and nativeLocationProvider from SystemLocationProvider. It is the only branch here
            // that combines the MQTT pair (MqttInfoRepository and MqttConnection) with both
            // location and Bluetooth-side lookups.
            3 -> IotSwitchViewModel(
                bikeIotInformationRepository = scope.a<app.repository.BikeSettingRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeSettingRepository::class.java
                    )
                ),
                userRepository = scope.a<app.repository.UserRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        UserRepository::class.java
                    )
                ),
                mqttInfoRepository = scope.a<app.repository.MqttInfoRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttInfoRepository::class.java
                    )
                ),
                mqttManager = scope.a<MqttConnection>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttConnection::class.java
                    )
                ),
                nativeLocationProvider = scope.a<app.location.SystemLocationProvider>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        SystemLocationProvider::class.java
                    )
                ),
                bluetoothModel = scope.a<app.scan.BikeConnectionManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeConnectionManager::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Three imported classes share the simple name BikeViewModel. Unaliased BikeViewModel
            // is app.bike.BikeViewModel, app.bike.dispatch.BikeViewModel is reached as
            // BikeDispatchViewModel, and ui.BikeViewModel as BikeConnectionViewModel. The import
            // aliases decide which constructor each ordinal runs. This one takes six lookups and
            // no Application, so it can be built without the Android context.
            4 -> BikeViewModel(
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                settingRepository = scope.a<app.repository.ChargingNotificationSync>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ChargingNotificationSync::class.java
                    )
                ),
                bluetoothModel = scope.a<app.scan.BikeConnectionManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeConnectionManager::class.java
                    )
                ),
                userRepository = scope.a<app.repository.UserRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        UserRepository::class.java
                    )
                ),
                mqttInfoRepository = scope.a<app.repository.MqttInfoRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttInfoRepository::class.java
                    )
                ),
                mqttManager = scope.a<MqttConnection>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttConnection::class.java
                    )
                )
            )

            // Constructs app.bike.dispatch.BikeViewModel through its alias. It makes five lookups,
            // then reads the Application. DailyPromptChecker and ResourcesNotifier are the same
            // two lookups that ordinal 7 makes under the names notificationChecker and
            // notificationManager. A change to how either class is registered affects both view
            // models.
            5 -> BikeDispatchViewModel(
                bikeConnectionManager = scope.a<app.scan.BikeConnectionManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeConnectionManager::class.java
                    )
                ),
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                systemLocationProvider = scope.a<app.location.SystemLocationProvider>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        SystemLocationProvider::class.java
                    )
                ),
                dailyPromptChecker = scope.a<DailyPromptChecker>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        DailyPromptChecker::class.java
                    )
                ),
                resourcesNotifier = scope.a<ResourcesNotifier>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ResourcesNotifier::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // DalneRexViewModel has the same dependencies as MyBikeViewModel in branch 2.
            6 -> DalneRexViewModel(
                bluetoothModel = scope.a<app.scan.BikeConnectionManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeConnectionManager::class.java
                    )
                ),
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Makes six scope lookups plus the Application. The argument named resourcesUtils
            // receives StringResolver, which ordinal 14 also uses under the same name.
            // DiagnosisItemFactory is requested by no other branch, so that registration only
            // needs to exist for this ordinal to build.
            7 -> DiagnosisViewModel(
                bluetoothModel = scope.a<app.scan.BikeConnectionManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeConnectionManager::class.java
                    )
                ),
                resourcesUtils = scope.a<StringResolver>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        StringResolver::class.java
                    )
                ),
                diagnosisItemFactory = scope.a<DiagnosisItemFactory>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        DiagnosisItemFactory::class.java
                    )
                ),
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                notificationChecker = scope.a<DailyPromptChecker>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        DailyPromptChecker::class.java
                    )
                ),
                notificationManager = scope.a<ResourcesNotifier>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ResourcesNotifier::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Takes DashboardRepository as its only dependency and no Application. The same
            // repository class is also looked up by ordinals 9, 10 and 22.
            8 -> DashboardViewModel(
                dashboardRepository = scope.a<app.repository.DashboardRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        DashboardRepository::class.java
                    )
                )
            )

            // The first argument comes from the caller's parameters and not from the scope, so the
            // definition must be resolved with an Int supplied. For example, if the caller passes
            // parametersOf(3), dashboardType is 3 and DashboardRepository is then looked up. If no
            // Int is passed, ParametersHolder.a throws NoParameterFoundException before
            // DashboardRepository is ever resolved. Int::class.javaObjectType names the boxed
            // Integer class, which is the runtime class of an Int held in a parameter list.
            9 -> DashboardSettingViewModel(
                dashboardType = parametersHolder.a<Int>(
                    Reflection.getOrCreateKotlinClass(
                        Int::class.javaObjectType
                    )
                ),
                dashboardRepository = scope.a<app.repository.DashboardRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        DashboardRepository::class.java
                    )
                )
            )

            // Builds ride.ui.RideViewModel. Ordinal 22 builds app.cycling2.RideViewModel through
            // the CyclingRideViewModel alias with the same four lookups in the same order, plus
            // the Application. The two classes differ only by package, so a change meant for one
            // of them must be made in the matching branch alone.
            10 -> RideViewModel(
                dashboardRepository = scope.a<DashboardRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        DashboardRepository::class.java
                    )
                ),
                cyclingRecordRepository = scope.a<CyclingRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CyclingRepository::class.java
                    )
                ),
                rideMapController = scope.a<RideMapController>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        RideMapController::class.java
                    )
                ),
                orientationUtils = scope.a<OrientationTracker>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        OrientationTracker::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // The run block only evaluates its body and returns the BatteryReminderViewModel it
            // builds. This branch therefore yields its value exactly as the plain expression
            // branches do.
            11 -> run {
                // Makes five scope lookups and takes no Application. BatterySettings is requested
                // only here. The MQTT pair, MqttInfoRepository followed by MqttConnection, appears
                // in the same relative order in ordinals 3, 4, 20, 21 and 28, and in the else
                // branch.
                BatteryReminderViewModel(
                    bikeRepository = scope.a<app.repository.BikeRepository>(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(
                            BikeRepository::class.java
                        )
                    ),
                    batterySettings = scope.a<app.settings.BatterySettings>(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(
                            BatterySettings::class.java
                        )
                    ),
                    mqttInfoRepository = scope.a<app.repository.MqttInfoRepository>(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(
                            MqttInfoRepository::class.java
                        )
                    ),
                    mqttManager = scope.a<MqttConnection>(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(
                            MqttConnection::class.java
                        )
                    ),
                    settingRepository = scope.a<app.repository.ChargingNotificationSync>(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(
                            ChargingNotificationSync::class.java
                        )
                    )
                )
            }

            // Combines ForgotPasswordRepository with RegexUtils and the Application. RegexUtils is
            // looked up by this branch and by ordinal 23 only.
            12 -> ForgotPasswordViewModel(
                forgotPasswordRepository = scope.a<app.repository.ForgotPasswordRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ForgotPasswordRepository::class.java
                    )
                ),
                regexUtils = scope.a<RegexUtils>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        RegexUtils::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Needs only CyclingRepository and the Application. The same repository class is also
            // looked up by ordinals 1, 10, 14, 22 and 24.
            13 -> CyclingRecordViewModel(
                cyclingRecordRepository = scope.a<CyclingRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CyclingRepository::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Makes five scope lookups plus the Application, and no caller parameters are needed.
            // This differs from AutoRecordViewModel at ordinal 25, which needs an AutoRecord
            // argument, uses AutoRecordRepository rather than CyclingRepository, and does not
            // receive the Application. FitDecodeManager is requested only here.
            14 -> AutoRecordViewModel2(
                bikeRepository = scope.a<BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                cyclingDataRepository = scope.a<CyclingDataRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CyclingDataRepository::class.java
                    )
                ),
                cyclingRecordRepository = scope.a<app.repository.CyclingRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CyclingRepository::class.java
                    )
                ),
                fitDecodeManager = scope.a<FitDecodeManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        FitDecodeManager::class.java
                    )
                ),
                resourcesUtils = scope.a<StringResolver>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        StringResolver::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // The argument named noticeRepository is filled from the NoticeFetcher definition.
            // BikeRepository and the Application follow it.
            15 -> NoticeViewModel(
                noticeRepository = scope.a<app.repository.NoticeFetcher>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        NoticeFetcher::class.java
                    )
                ),
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Builds from BikeRepository and the Application alone. BikeRepository is the
            // dependency requested by the largest number of ordinals in this factory.
            16 -> BikeInfoViewModel(
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Takes EquipmentRepository and the Application. The same repository class is also
            // looked up by ordinals 1 and 28.
            17 -> ScanViewModel(
                equipmentRepository = scope.a<app.repository.EquipmentRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        EquipmentRepository::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Makes three lookups (BikeRepository, MqttInfoRepository, UserRepository) plus the
            // Application. It does not request MqttConnection, unlike most other branches that use
            // MqttInfoRepository.
            18 -> AddBikeViewModel(
                bikeRepository = scope.a<BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                mqttInfoRepository = scope.a<MqttInfoRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttInfoRepository::class.java
                    )
                ),
                userRepository = scope.a<UserRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        UserRepository::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // The alias BikeListViewModel stands for ui.BindListViewModel, so the constructor that
            // runs is that class's. It needs only BikeRepository and the Application.
            19 -> BikeListViewModel(
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // The alias BikeConnectionViewModel stands for ui.BikeViewModel. Its five lookups and
            // the Application match ordinal 21 one for one and in the same order. Editing one
            // branch does not change the other.
            20 -> BikeConnectionViewModel(
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                bluetoothModel = scope.a<app.scan.BikeConnectionManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeConnectionManager::class.java
                    )
                ),
                userRepository = scope.a<app.repository.UserRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        UserRepository::class.java
                    )
                ),
                mqttInfoRepository = scope.a<app.repository.MqttInfoRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttInfoRepository::class.java
                    )
                ),
                mqttManager = scope.a<MqttConnection>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttConnection::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // The alias BikeStatusViewModel stands for ui.ReplaceDeviceViewModel. Its argument
            // list is identical to ordinal 20: BikeRepository, BikeConnectionManager,
            // UserRepository, MqttInfoRepository, MqttConnection, then the Application.
            21 -> BikeStatusViewModel(
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                bluetoothModel = scope.a<app.scan.BikeConnectionManager>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeConnectionManager::class.java
                    )
                ),
                userRepository = scope.a<app.repository.UserRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        UserRepository::class.java
                    )
                ),
                mqttInfoRepository = scope.a<app.repository.MqttInfoRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttInfoRepository::class.java
                    )
                ),
                mqttManager = scope.a<MqttConnection>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttConnection::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Constructs app.cycling2.RideViewModel through its alias. The dependencies match
            // ordinal 10 exactly: DashboardRepository, CyclingRepository, RideMapController,
            // OrientationTracker and the Application.
            22 -> CyclingRideViewModel(
                dashboardRepository = scope.a<DashboardRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        DashboardRepository::class.java
                    )
                ),
                cyclingRecordRepository = scope.a<app.repository.CyclingRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CyclingRepository::class.java
                    )
                ),
                rideMapController = scope.a<RideMapController>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        RideMapController::class.java
                    )
                ),
                orientationUtils = scope.a<OrientationTracker>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        OrientationTracker::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // The argument named registerRepository is filled from the RegisterUseCase definition,
            // and settingRepository from ChargingNotificationSync. It makes five lookups before
            // the Application. AuthenticationRepository is used by this branch and by ordinal 1
            // only.
            23 -> RegisterViewModel(
                registerRepository = scope.a<RegisterUseCase>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        RegisterUseCase::class.java
                    )
                ),
                userRepository = scope.a<app.repository.UserRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        UserRepository::class.java
                    )
                ),
                authenticationRepository = scope.a<app.repository.AuthenticationRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        AuthenticationRepository::class.java
                    )
                ),
                settingRepository = scope.a<app.repository.ChargingNotificationSync>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ChargingNotificationSync::class.java
                    )
                ),
                regexUtils = scope.a<RegexUtils>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        RegexUtils::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Makes two lookups and takes no Application: CyclingRepository for recordRepository,
            // then BikeRepository.
            24 -> RecordViewModel(
                recordRepository = scope.a<CyclingRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CyclingRepository::class.java
                    )
                ),
                bikeRepository = scope.a<BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                )
            )

            // autoRecord is read from the caller's parameters first, so resolving without an
            // AutoRecord throws NoParameterFoundException before any scope lookup runs.
            // mapParameterFactory is looked up under the key ApplicationMapParameters and only
            // typed as MapParameterFactory. The module must register a definition for
            // ApplicationMapParameters itself, because a definition registered only under
            // MapParameterFactory would not be found here.
            25 -> AutoRecordViewModel(
                autoRecord = parametersHolder.a<AutoRecord>(
                    Reflection.getOrCreateKotlinClass(
                        AutoRecord::class.java
                    )
                ),
                cyclingRecordRepository = scope.a<AutoRecordRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        AutoRecordRepository::class.java
                    )
                ),
                cyclingDataRepository = scope.a<CyclingDataRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        CyclingDataRepository::class.java
                    )
                ),
                mapParameterFactory = scope.a<MapParameterFactory>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ApplicationMapParameters::class.java
                    )
                )
            )

            // Needs ChargingNotificationSync, under the name chargingNotificationSync, and the
            // Application. That repository is also looked up by ordinals 1, 4, 11 and 23 under the
            // name settingRepository.
            26 -> NotificationLanguageViewModel(
                chargingNotificationSync = scope.a<app.repository.ChargingNotificationSync>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        ChargingNotificationSync::class.java
                    )
                ),
                application = scope.androidApplication()
            )

            // Has the smallest dependency list of any view model here: BikeRepository only, with
            // no Application and no parameters.
            27 -> BatteryTypeViewModel(
                bikeRepository = scope.a<BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                )
            )

            // Makes five lookups and takes no Application. BikeIotSettings, passed as
            // bikeSharedPreferences, is also requested by the else branch under the same name.
            // Both branches also use BikeRepository and the MQTT pair, so a change to those
            // registrations affects both.
            28 -> IotVersionViewModel(
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                mqttInfoRepository = scope.a<app.repository.MqttInfoRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttInfoRepository::class.java
                    )
                ),
                mqttManager = scope.a<MqttConnection>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttConnection::class.java
                    )
                ),
                equipmentRepository = scope.a<app.repository.EquipmentRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        EquipmentRepository::class.java
                    )
                ),
                bikeSharedPreferences = scope.a<BikeIotSettings>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeIotSettings::class.java
                    )
                )
            )

            else -> WelteTorViewModel(
                bikeRepository = scope.a<app.repository.BikeRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeRepository::class.java
                    )
                ),
                bikeSharedPreferences = scope.a<BikeIotSettings>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        BikeIotSettings::class.java
                    )
                ),
                mqttInfoRepository = scope.a<app.repository.MqttInfoRepository>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttInfoRepository::class.java
                    )
                ),
                mqttManager = scope.a<MqttConnection>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(
                        MqttConnection::class.java
                    )
                )
            )
        }
    }

    /**
     * Reads the service from the Application context, not from the scope. The string
     * "connectivity" is the name Android uses for the connectivity system service. A Koin setup
     * without an Android context fails inside androidApplication() before the service is
     * requested.
     */
    private fun provideConnectivityManager(scope: Scope): ConnectivityManager {
        // The cast targets a non-null type. If the system service comes back null or as another
        // class, the cast throws here, and a nullable value never reaches the caller.
        return scope.androidApplication().getSystemService("connectivity") as ConnectivityManager
    }

    // Koin's Scope.get(clazz, qualifier, parameters), as the compiled calls above pass its arguments.
    private fun <T : Any> Scope.a(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): T =
        get(clazz, qualifier, parameters)

    // Koin's ParametersHolder.get<T>() with the class passed in: the caller's value of that class.
    private fun <T : Any> ParametersHolder.a(clazz: KClass<*>): T =
        getOrNull(clazz) ?: throw NoParameterFoundException("No value found for type '$clazz'")
}
