/*
 * Acts only after each edit, turning whether the code field holds text into one binding flag on
 * the activity that owns the field. The other two TextWatcher callbacks are left empty.
 */
package ui

import android.text.Editable
import android.text.TextWatcher
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity

/**
 * Watches the device code field: the clear icon shows while the field holds text. Kind 8 serves
 * BindDeviceActivity (its confirm flag shows the icon), kind 9 ReplaceDeviceActivity (its editable
 * flag shows the back icon, which clears the field).
 */
class CodeTextWatcher(val kind: Int, val activity: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null or empty Editable gives false, so deleting the last character turns the flag off.
        val hasText = !s.isNullOrEmpty()
        // Any kind other than 8 is treated as ReplaceDeviceActivity, so a different activity there
        // makes the cast throw ClassCastException.
        when (kind) {
            8 -> (activity as BindDeviceActivity).binding.setConfirmEnabled(hasText)
            else -> (activity as ReplaceDeviceActivity).binding.setEditable(hasText)
        }
    }
}
