/*
 * Handles two login-screen clicks, chosen by action. Action 0 switches the password field between
 * visible and hidden text, and binding.enabled records the state. Any other action opens
 * ForgotPasswordActivity.
 */
package app.login

import android.content.Intent
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import app.binding.LoginBinding
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity
import tw.com.prinevia.bikonnect2.ui.login.forgotpassword.ForgotPasswordActivity

class LoginClickHandler(val activity: LoginActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.binding.let { binding ->
                    val show = binding.enabled ?: true
                    val newShow = !show
                    binding.passwordInput.inputType = if (show) {
                        (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    } else {
                        InputType.TYPE_CLASS_TEXT.or(
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                        )
                    }

                    // A password input type can change the field's font, so it is reset to the
                    // default after each switch.
                    binding.passwordInput.typeface = Typeface.DEFAULT
                    activity.binding.let { vb ->
                        (vb as LoginBinding).enabled = newShow
                    }
                    // Moves the cursor to the end of the text after the input type changes.
                    activity.binding.passwordInput.setSelection(activity.binding.passwordInput.editableText.length)
                }
            }
            else -> activity.run {
                startActivity(Intent(this, ForgotPasswordActivity::class.java))
            }
        }
    }
}
