/*
 * Turns a length callback into a TextWatcher where only the after-edit hook does any work.
 */
package app.bike.scan

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that reports the text's length after every edit (0 for no text). */
fun lengthTextWatcher(onLength: (Int) -> Unit): TextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0, so the callback always gets a number.
        onLength(s?.length ?: 0)
    }
}
