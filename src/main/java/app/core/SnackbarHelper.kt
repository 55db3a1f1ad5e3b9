/*
 * Wraps Snackbar.make with a fixed long duration and the R.string.setting action label. The
 * clicked View from the listener is passed untyped to the caller's lambda.
 */
package app.core

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.litzmo.smartz.R

/**
 * Shows a long snackbar with a "Settings" action that hands the clicked view to [action].
 */
object SnackbarHelper {
    fun showSnackbar(view: View, @StringRes message: Int, action: (Any?) -> Unit) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setAction(R.string.setting) { action(it) }
            .show()
    }
}
