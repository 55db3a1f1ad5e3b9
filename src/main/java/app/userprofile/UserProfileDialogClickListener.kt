/*
 * Dialog button handler. Kind 0 sets `shouldExitOnSuccess` before calling `updateUser` with the
 * adapter's `User`, so the flag is already in place when the save finishes. Any other kind runs
 * `backPressedBypass` on the activity.
 */
package app.userprofile

import android.content.DialogInterface

import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity

class UserProfileDialogClickListener(val activity: UserProfileActivity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                activity.shouldExitOnSuccess = true
                activity.viewModel.updateUser(activity.userProfileAdapter.data as User)
            }
            else -> UserProfileActivity::backPressedBypass.invoke(activity)
        }
    }
}
