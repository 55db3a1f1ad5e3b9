package app.register

import android.graphics.Typeface
import android.text.InputType
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * A ClickListener of the account form:
 * index 0 toggles the password visibility,
 * any other index submits the registration
 */
class CreateAccountClickListener(private val fragment: CreateAccountFillFragment,
                                 private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(index) {
            0 -> {
                val binding = fragment.binding
                // Only a false nameValid masks the password; true or null shows it. The new state
                // is stored back, so each click toggles.
                val inputType: Boolean = if (binding.nameValid == false) {
                    true
                } else false

                // Set the View attributes
                binding.editPassword.apply {
                    setInputType(if (inputType) (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    else (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD))
                    // Switching input type can swap the font, so the default typeface is set again
                    // after it.
                    typeface = Typeface.DEFAULT
                }  // update input type

                // Update the value of the binding property; its setter notifies the binding
                binding.nameValid = inputType

                // Set the cursor to the end of the edit text
                binding.editPassword.setSelection(binding.editPassword.editableText.length)
            }
            else -> {
                val viewModel = fragment.viewModel
                val binding = fragment.binding
                viewModel.apply {
                    // The field texts are read before launching, so the coroutine works on a
                    // snapshot of the form.
                    val nicknameText = binding.editNickname.text.toString()
                    val emailText = binding.editEmail.text.toString()
                    val passwordText = binding.editPassword.text.toString()
                    email = emailText
                    // Runs in viewModelScope, so registration outlives the fragment view and is
                    // cancelled only with the view model.
                    viewModelScope.launch {
                        validateAndRegister(emailText, passwordText, nicknameText)
                    }
                }
            }
        }
    }
}
