/*
 * Reacts to the keyboard's Go action on the login form. It hides the keyboard, checks the password
 * and email, and writes the results to the view model's button, progress and error flags. It
 * starts loginAction on the IO dispatcher only when both checks pass. It returns true only for
 * IME_ACTION_GO, which consumes that action, and false for other actions so they are handled as
 * usual.
 */
package app.login

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity

class LoginEditorActionHandler(
    val activity: LoginActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.binding.passwordInput.windowToken, 0)

            activity.viewModel.run {
                // Both flags are set to true first and then replaced by the validation results
                // below.
                buttonEnabled.setValue(true)
                progressVisible.setValue(true)

                // Validate password
                val isValid = password?.let {
                    // The password must contain an uppercase letter and a digit and be longer than
                    // 8 characters: "Password1" (9 chars) passes, while "Passw0rd" (8 chars)
                    // fails. A null password fails.
                    regexUtils.containsUppercase(it) && regexUtils.containsDigit(it) && it.length > 8
                } ?: false
                buttonEnabled.setValue(isValid)

                // Validate Email
                val isEmailValid = regexUtils.isEmailValid(email)
                // progressVisible ends up matching the email check's result.
                progressVisible.setValue(isEmailValid)

                // Check if there is any validation error
                val isValidationError = !isEmailValid || !isValid
                // The error is shown if either check fails.
                errorVisible.setValue(isValidationError)

                if (!isValidationError) {
                    viewModelScope.launch(Dispatchers.IO) {
                        // The receiver passed in is the launched coroutine's scope.
                        loginAction(this)
                    }
                }
            }
            return true
        } else {
            return false
        }
    }
}
