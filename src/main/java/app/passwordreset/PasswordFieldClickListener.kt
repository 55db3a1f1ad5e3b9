/*
 * Handles clicks for three controls of ForgotPasswordChangeFragment, with the constructor's action
 * code choosing the branch. Actions 0 and 1 flip a binding flag and switch editInput or nameInput
 * between hidden and visible password text. Any other action clears the error styling, checks the
 * password rules and that both fields match, and then either shows an error message or passes both
 * texts to the view model's sendPasswordChange. Every branch reads the fragment's binding, so it
 * relies on onCreateView having run.
 */
package app.passwordreset

import android.graphics.Typeface
import android.text.InputType
import android.view.View
import com.litzmo.smartz.R
import androidx.core.content.ContextCompat as ContextCompatDrawable

class PasswordFieldClickListener(
    private val fragment: ForgotPasswordChangeFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (this.action) {
            0 -> {
                fragment.binding.apply {
                    // Flip the flag (unset counts as true) and switch the input type to match
                    hasBikeName = !(hasBikeName ?: true).also {
                        editInput.apply {
                            // The also block sees the value before the flip: null or true selects
                            // the visible type and stores false. So from null, the first click
                            // shows the text, and the next one sees false, hides it and stores
                            // true.
                            inputType =
                                if (it) (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                                else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            // The typeface is reset after each inputType change so both modes
                            // render in the default font.
                            typeface = Typeface.DEFAULT
                        }
                    }
                    // Moves the cursor back to the end of the text after the input type changes.
                    editInput.setSelection(editInput.editableText.length)
                }
            }
            1 -> {
                fragment.binding.apply {
                    // Same toggle as action 0, but for nameInput, tracked through hintVisible.
                    hintVisible = !(hintVisible ?: true).also {
                        nameInput.apply {
                            inputType =
                                if (it) (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                                else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            typeface = Typeface.DEFAULT
                        }
                    }
                    nameInput.setSelection(nameInput.editableText.length)
                }
            }
            else -> {
                fragment.binding.apply {
                    // Errors from an earlier attempt are hidden and both fields are reset to
                    // normal styling before the new check runs.
                    rootLayout.visibility = View.GONE
                    nameInput.background =
                        ContextCompatDrawable.getDrawable(fragment.requireContext(), R.drawable.edit_block_main)
                    editInput.background =
                        ContextCompatDrawable.getDrawable(fragment.requireContext(), R.drawable.edit_block_main)
                    val password = editInput.text.toString()
                    when {
                        // The password must be longer than 8 characters and pass both view model
                        // checks. For example, "abcd1234" has length 8 and fails here before
                        // either check runs.
                        password.length <= 8 || !fragment.viewModel
                            .isValidPassword(password) || !fragment.viewModel
                            .hasLettersAndNumbers(password) -> {
                            nameInput.background =
                                ContextCompatDrawable.getDrawable(
                                    fragment.requireContext(),
                                    R.drawable.edit_block_fail
                                )
                            editInput.background =
                                ContextCompatDrawable.getDrawable(
                                    fragment.requireContext(),
                                    R.drawable.edit_block_fail
                                )
                            errorText.text =
                                fragment.getString(R.string.more_chars)
                            rootLayout.visibility = View.VISIBLE
                        }
                        // A mismatch only marks nameInput as failed, because editInput already
                        // passed the rules above.
                        editInput.text.toString() != nameInput.text.toString() -> {
                            nameInput.background =
                                ContextCompatDrawable.getDrawable(
                                    fragment.requireContext(),
                                    R.drawable.edit_block_fail
                                )
                            errorText.text =
                                fragment.getString(R.string.password_do_not_match)
                            rootLayout.visibility = View.VISIBLE
                        }
                        else -> {
                            // Only reached when every check passes; the editInput text goes first
                            // and the nameInput text second.
                            fragment.viewModel.sendPasswordChange(
                                editInput.text.toString(),
                                nameInput.text.toString()
                            )
                            // Returns straight away, with the error panel still hidden from the
                            // reset above.
                            return
                        }
                    }
                }
            }
        }
    }
}
