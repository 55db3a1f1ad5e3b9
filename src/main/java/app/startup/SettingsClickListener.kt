/*
 * The click only starts the view model call, and its outcome arrives through uiState. Every kind
 * other than 0, not just one value, deletes the account.
 */
package app.startup

import android.view.View

/**
 * The settings tab's two buttons: kind 0 (log_out_btn) logs out, any other kind (delete_btn)
 * deletes the account. Either way SettingViewModel.uiState reports the progress, and the fragment
 * returns to the launcher when it ends.
 */
class SettingsClickListener(private val fragment: SettingsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.viewModel.logout()
            else -> fragment.viewModel.deleteAccount()
        }
    }
}
