/*
 * Uploads an image for the chosen PictureType, then writes the returned URL and the local uri onto
 * the stored user's info and saves the user. The outcome is posted on uploadResult, with any
 * exception from the upload or the save becoming ErrorState.
 */
package app.userprofile

import android.net.Uri
import app.model.ErrorState
import app.model.SuccessState

class UploadPictureAction(
    private val pictureType: PictureType,
    private val viewModel: ProfileViewModel,
    private val uri: Uri,
) {

    suspend fun execute() {
        val repository = viewModel.userRepository
        try {
            val pictureUrl = when (pictureType) {
                PictureType.UserPicture -> repository.uploadPicture(uri)
                PictureType.CoverPicture -> repository.uploadCover(uri)
            }

            // With no stored user it returns without posting anything, so observers of
            // uploadResult get no result.
            val user = repository.getUser() ?: return
            // If info is null the user is saved unchanged, yet SuccessState is still posted.
            user.info?.also {
                when (pictureType) {
                    PictureType.UserPicture -> {
                        it.picture = pictureUrl
                        it.pictureUri = uri
                    }
                    PictureType.CoverPicture -> {
                        it.coverPicture = pictureUrl
                        it.coverPictureUri = uri
                    }
                }
            }
            repository.saveUser(user)
            viewModel.uploadResult.postValue(SuccessState<Unit>())
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.uploadResult.postValue(ErrorState<Unit>(e))
        }
    }
}
