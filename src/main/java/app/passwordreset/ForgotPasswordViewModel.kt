/*
 * Holds the password-reset state as LiveData streams that the fragment observes and that
 * SendResetEmailCoroutine, VerifyCodeCoroutine and PasswordChangeRequest write to. It also exposes
 * the repository those classes call. Password checks come from the RegexUtils delegate.
 */
package app.passwordreset

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import base.RegexUtils
import app.model.DetailUiState
import model.SuccessEventState
import app.repository.ForgotPasswordRepository

class ForgotPasswordViewModel(
    val forgotPasswordRepository: ForgotPasswordRepository,
    private val regexUtils: RegexUtils,
    application: Application
) : AndroidViewModel(application), RegexUtils by regexUtils {

    val successEvent = MutableLiveData<SuccessEventState>()
    val statusEvent = MutableLiveData<DetailUiState<Any?>>()
    /**
     * Starts as true, so the first observer sees an enabled state before any update.
     */
    val buttonEnabled = MutableLiveData<Boolean?>(true)
    val dialogEvent = MutableLiveData<DetailUiState<Any?>>()
    val pendingState = MutableLiveData<Any?>()

    /**
     * VerifyCodeCoroutine reads this as the code it sends to the service; it stays empty until a
     * caller sets it.
     */
    var verificationCode: String = ""

    /** The new password's rule: the same as at sign-up (an uppercase letter, a digit, over 8 characters). */
    fun isValidPassword(password: String): Boolean = isPasswordValid(password)

    /**
     * Both parts must hold: "abc123" passes, while "abcdef" and "123456" fail.
     */
    fun hasLettersAndNumbers(password: String): Boolean = containsLetter(password) && containsDigit(password)

    /** Sends the new password; the result arrives on pendingState. */
    fun sendPasswordChange(password: String, passwordConfirmation: String) {
        viewModelScope.launch { PasswordChangeRequest(this@ForgotPasswordViewModel, password, passwordConfirmation).send() }
    }
}
