/*
 * Holds the sign-up screen's state as LiveData and hands the network steps to helper classes,
 * which read and write that state through this object. validateAndRegister checks the form, stores
 * registerInfo and requests an emailed code. sendCode asks again for the code. A later submit step
 * reads registerInfo, so a passing form check has to come first. The name, password and email
 * checks all forward to the injected regexUtils.
 */
package app.register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import logging.AppLog
import app.misc.OrientationEvent
import app.repository.AuthenticationRepository
import app.repository.ChargingNotificationSync
import app.repository.RegisterUseCase
import app.repository.UserRepository
import app.stream.RegisterInfo
import base.RegexUtils
import tw.com.prinevia.bikonnect2.data.Authentication

class RegisterViewModel(
	val registerRepository: RegisterUseCase,
	val userRepository: UserRepository,
	val authenticationRepository: AuthenticationRepository,
	val settingRepository: ChargingNotificationSync,
	val regexUtils: RegexUtils,
	application: Application
): AndroidViewModel(application), RegexUtils
{
	lateinit var registerInfo: RegisterInfo
	// Bit set of ticked items, changed only through setFlag, which posts allChecked after each
	// change.
	var enabledFlags: Int = 0
	val successEvent = MutableLiveData<Any?>()
	val progressState = MutableLiveData<Any?>()
	val resultState = MutableLiveData<Any?>()
	val allChecked = MutableLiveData<Any?>()
	val canRetry = MutableLiveData<Any?>()
	val emailValid = MutableLiveData<OrientationEvent<Any?>>()
	val passwordValid = MutableLiveData<OrientationEvent<Any?>>()
	val formValid = MutableLiveData<OrientationEvent<Any?>>()
	val messageError = MutableLiveData<OrientationEvent<Any?>>()
	val fieldError = MutableLiveData<Any?>()
	val exception = MutableLiveData<Any?>()
	val unknownError = MutableLiveData<Any?>()
	var email = ""

	fun setFlag(flag: Int, on: Boolean)
	{
		// When on, the bit is set. When off, the bit is cleared with xor only if it is already
		// set, so clearing an unset bit changes nothing: 5 with flag 4 off gives 1, and 1 with
		// flag 4 off stays 1.
		enabledFlags = if (on) enabledFlags or flag else if ((enabledFlags and flag) != 0) flag xor enabledFlags else enabledFlags
		val logger = AppLog.logger
		logger.setTag("enable")
		logger.logDebug("measure  is $enabledFlags")
		// 7: all three flag bits are set
		allChecked.postValue(enabledFlags == 7)
	}

	/** Checks the form and, when it passes, asks for the emailed code (ValidateAndRegisterLambda). */
	suspend fun validateAndRegister(email: String, password: String, name: String) =
		ValidateAndRegisterLambda(this, email, password, name)()

	/** Asks for a new emailed code for [email] (SendCodeLambda). */
	suspend fun sendCode() = SendCodeLambda(this)()

	override fun isNameValid(words: String): Boolean = regexUtils.isNameValid(words)

	override fun isPasswordValid(password: String): Boolean = regexUtils.isPasswordValid(password)

	override fun isEmailValid(email: String): Boolean = regexUtils.isEmailValid(email)

	// Saves the login data and then syncs the user. If the sync throws, authenticationDao is
	// cleared before the error is rethrown to the caller.
	suspend fun saveAuthentication(auth: Authentication)
	{
		authenticationRepository.saveAuthentication(auth)
		try {
			userRepository.fixAndSyncUser()
		} catch (e: Exception) {
			authenticationRepository.authenticationDao.clear()
			throw e
		}
	}
}
