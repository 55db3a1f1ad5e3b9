/*
 * Holds the login screen's repositories and LiveData state, and the loginAction extension reads
 * email and password from it and posts its results back. Three @JvmField properties are extra
 * names for existing LiveData objects rather than separate ones. saveUser stores an authentication
 * and then its user.
 */
package app.login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.launcher.UserPictureViewModel
import app.repository.AuthenticationRepository
import app.repository.BikeRepository
import app.repository.CyclingRepository
import app.repository.MqttInfoRepository
import app.repository.ChargingNotificationSync
import app.repository.UserRepository
import base.RegexUtils
import tw.com.prinevia.bikonnect2.data.Authentication

class LoginViewModel(val authenticationRepository: AuthenticationRepository, val bikeRepository: BikeRepository, val cyclingRecordRepository: CyclingRepository, val settingRepository: ChargingNotificationSync, val mqttInfoRepository: MqttInfoRepository, val regexUtils: RegexUtils, userRepository: UserRepository, application: Application) : UserPictureViewModel(userRepository, application) {
    /**
     * loginAction posts a LoadingState here, followed by either a SuccessState or an ErrorState.
     */
    val loginState = MutableLiveData<Any?>()

    val navigateEvent = MutableLiveData<Unit>()
    val buttonEnabled = MutableLiveData<Boolean>(true)
    val progressVisible = MutableLiveData<Boolean>(true)
    val errorVisible = MutableLiveData<Boolean>(false)

    // The names LoginBinding reads these by: the password check frames the password field, the
    // e-mail check the e-mail field, and errorVisible shows the error row.
    @JvmField
    val passwordState: MutableLiveData<Boolean> = buttonEnabled
    /**
     * Like passwordState above, this is the same object as its source, so posting to
     * progressVisible also changes accountState.
     */
    @JvmField
    val accountState: MutableLiveData<Boolean> = progressVisible
    @JvmField
    val errorShown: MutableLiveData<Boolean> = errorVisible

    var email: String = ""
    /** Written by LoginBinding's two-way text binding. */
    @JvmField
    var password: String = ""

    /**
     * The authentication is saved before user is checked, so a null user makes the !! throw after
     * that save, and when called from loginAction the exception lands in its catch block.
     */
    suspend fun saveUser(authentication: Authentication) {
        authenticationRepository.saveAuthentication(authentication)

        val user = authentication.user!!

        userRepository.upsertUser(user)
    }

}
