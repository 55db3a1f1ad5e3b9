package app.launcher

import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import app.misc.SessionHolder
import app.model.State
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.ChargingNotificationSync
import app.repository.CountrySyncer
import app.repository.CyclingRepository
import app.repository.DeviceConfigRepository
import app.repository.EquipmentRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository
import tw.com.prinevia.bikonnect2.data.Authentication

/**
 * Represents the view model for the login screen. It manages the login flow and exposes
 * the login result and status as live data.
 *
 * It extends [UserPictureViewModel].
 *
 * @param authenticationRepository Provides access to the authentication repository.
 * @param bikeRepository Provides access to the bike repository.
 * @param deviceConfigRepository Provides access to the device configuration repository.
 * @param equipmentRepository Provides access to the equipment repository.
 * @param cyclingRecordRepository Provides access to the cycling record repository.
 * @param settingRepository Provides access to the setting repository.
 * @param mqttInfoRepository Provides access to the MQTT info repository.
 * @param googleSignInManager Provides access to the Google sign-in manager.
 * @param connectivityManager Provides access to the connectivity manager.
 * @param countyRepository Provides access to the county repository.
 * @param userRepository Provides access to the user repository.
 * @param application The Android application instance.
 */
class LoginViewModel(
    val authenticationRepository: AuthenticationRepository,
    val bikeRepository: BikeRepository,
    val deviceConfigRepository: DeviceConfigRepository,
    val equipmentRepository: EquipmentRepository,
    val cyclingRecordRepository: CyclingRepository,
    val settingRepository: ChargingNotificationSync,
    val mqttInfoRepository: MqttInfoRepository,
    val googleSignInManager: SessionHolder,
    val connectivityManager: ConnectivityManager,
    val countyRepository: CountrySyncer,
    userRepository: UserRepository,
    application: Application
) : UserPictureViewModel(userRepository, application) {

    /**
     * A mutable live data that holds the login result state.
     */
    val mutableLoginResult = MutableLiveData<State<Unit>>()

    /**
     * An immutable live data that holds the login result state.
     */
    val loginResult = mutableLoginResult

    /**
     * A mutable live data that holds the sync result state.
     */
    val mutableSyncResult = MutableLiveData<Boolean>()

    /**
     * An immutable live data that holds the sync result state.
     */
    val syncResult = mutableSyncResult

    /**
     * A mutable live data that holds the overall status of the launcher.
     */
    val mutableStatus = MutableLiveData<State<Unit>>()

    /**
     * An immutable live data that holds the overall status of the launcher.
     */
    val status = mutableStatus

    /**
     * A suspend function to save the authentication information and user data to the local database.
     *
     * @param authentication The [Authentication] object to save.
     */
    suspend fun saveAuthentication(authentication: Authentication) {
        // Authentication is stored first. If this throws, the user row is never written. The login
        // flow awaits this call before it launches its follow-up jobs, so both records are in
        // place when those jobs run.
        authenticationRepository.saveAuthentication(authentication)
        // The authentication must carry a user. A null user throws NullPointerException here,
        // after the authentication itself has already been saved. The login flow catches it and
        // reports it as an ErrorState.
        userRepository.userDao.insertUser(authentication.user!!)
    }

}
