package app.register

import android.text.Editable
import android.text.TextWatcher
import com.litzmo.smartz.R

/**
 * Custom implementation of *TextWatcher* that hooks into
 * EditText's text changes and updates the binding variables
 * and the flags of the view model
 *
 * - Index 0: Is used on nickname edit text change
 * - Index 1: Is used on password edit text change
 * - Index 2: Is used on email edit text change
 */
class FieldTextWatcher(private val fragment: CreateAccountFillFragment,
                       private val index: Int) : TextWatcher {
    //Before text change: Stub required by TextWatcher interface
    override fun beforeTextChanged(sequence: CharSequence?,
                                   start: Int,
                                   count: Int,
                                   after: Int) {
    }

    //On text change: Stub required by TextWatcher interface
    override fun onTextChanged(sequence: CharSequence?,
                               start: Int,
                               before: Int,
                               count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        when (index) {
            0 -> {
                // A null editable leaves all state unchanged.
                if (editable != null) {
                    val length = editable.length
                    val binding = fragment.binding
                    // The count replaces the literal %length by plain string replace, not format
                    // arguments. For example, 5 characters puts "5" where %length was.
                    binding.statusText.text = fragment.getString(R.string.nickname_limit)
                        .replace("%length", length.toString())
                    // Flag 1 is true while the nickname is non-empty.
                    fragment.viewModel.setFlag(1, editable.isNotEmpty())
                }
            }
            1 -> {
                if (editable != null) {
                    val binding = fragment.binding
                    val emailText = editable.toString()
                    // emailValid, phoneValid and passwordValid are all computed from the same text
                    // of this field.
                    val nameText = editable.toString()
                    val passwordText = editable.toString()
                    val viewModel = fragment.viewModel
                    binding.emailValid = viewModel.isPasswordValid(emailText)

                    binding.phoneValid = viewModel.isNameValid(nameText)

                    // The check is strictly greater than 8, so an 8-character text leaves
                    // passwordValid and flag 4 false.
                    binding.passwordValid = passwordText.length > 8

                    viewModel.setFlag(4, passwordText.length > 8)
                }
            }
            else -> {
                if (editable != null) {
                    val viewModel = fragment.viewModel
                    // Flag 2 is true while the text is non-empty.
                    viewModel.setFlag(2, editable.isNotEmpty())
                }
            }
        }
    }
}
