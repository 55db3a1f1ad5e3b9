/*
 * A TextWatcher whose only working callback is afterTextChanged, where kind picks the body and
 * target is cast to the screen it serves. For kind 3, the typed password sets three binding flags.
 * One comes from its length and two from checks on the fragment's view model. The binding is then
 * invalidated so the views redraw. Any other kind does nothing.
 */
package androidx.appcompat.widget

import android.text.Editable
import android.text.TextWatcher
import app.passwordreset.ForgotPasswordChangeFragment

/**
 * The app's text watchers, merged by R8 into one class that it moved into AppCompat's package
 * under this name. [kind] picks the body, [target] is the
 * screen that owns the field.
 * - 3: the new password of ForgotPasswordChangeFragment; the three rule lines above the field
 *   are lit as the typed password meets each rule (over 8 characters, letters and digits, the
 *   password rule).
 * Kinds 8 and 9 (BindDeviceActivity's and ReplaceDeviceActivity's code fields) are not written yet.
 */
class i2_2(private val kind: Int, private val target: Any) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            3 -> {
                val fragment = target as ForgotPasswordChangeFragment
                // A null Editable is read as an empty string.
                val password = s?.toString() ?: ""
                fragment.binding.apply {
                    // This needs at least 9 characters: "abcdefgh" leaves the flag false, while
                    // "abcdefgh1" sets it.
                    countVisible = password.length > 8
                    inputEnabled = fragment.viewModel.hasLettersAndNumbers(password)
                    buttonEnabled = fragment.viewModel.isValidPassword(password)
                    // The flags are plain fields, so the views are rebound by hand.
                    invalidateAll()
                }
            }
        }
    }
}
