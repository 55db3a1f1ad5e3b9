/*
 * Handles taps on the profile screen by `kind`. Kinds 0 and 1 record in `activity.pictureType`
 * which picture is being replaced, before launching the image-only media picker. Any other kind
 * sends the adapter's edited `User` to `viewModel.updateUser`, and the cast throws if the adapter
 * holds anything else.
 */
package app.userprofile

import android.view.View

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity

class UserProfileClickListener(val activity: UserProfileActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(p1: View?) {
        when (kind) {
            0 -> {
                activity.pictureType = PictureType.UserPicture
                activity.imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            1 -> {
                activity.pictureType = PictureType.CoverPicture
                activity.imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            else -> {
                activity.viewModel.updateUser(activity.userProfileAdapter.data as User)
            }
        }
    }
}
