package app.passwordreset

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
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
     * Starts enabled; null is allowed and passed through to the binding.
     */
    val buttonEnabled = MutableLiveData<Boolean?>(true)
    val dialogEvent = MutableLiveData<DetailUiState<Any?>>()
    val pendingState = MutableLiveData<Any?>()

    /**
     * Sent by VerifyCodeCoroutine as the code to check.
     */
    var verificationCode: String = ""
}
