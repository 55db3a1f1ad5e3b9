/*
 * Downloads the stored user's profile and cover pictures with Glide and writes each one as a JPEG
 * into the app cache directory. When at least one write succeeds, it saves the user with the new
 * local file URIs. Nothing happens unless the user, its info and both picture URLs exist. Any
 * exception stops the work and is printed, not rethrown.
 */
package app.launcher

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.bumptech.glide.Glide
import logging.AppLog
import app.repository.UserRepository
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.FileOutputStream

abstract class UserPictureViewModel(
  val userRepository: UserRepository,
  application: Application,
) : AndroidViewModel(application) {
  suspend fun downloadUserPictures() {
    val user = userRepository.getUser() ?: return
    val info = user.info ?: return
    val userPictureUrl = info.picture ?: return
    val coverPictureUrl = user.info?.coverPicture ?: return
    try {
      AppLog.logger.log("Start download pictures")
      // submit().get() blocks until the bitmap is ready, so this must run off the main thread even
      // though the function suspends; Glide rejects get() on the main thread.
      val downloadedUserBitmap: Bitmap = Glide.with(getApplication<Application>()).asBitmap()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .load(userPictureUrl)
        .submit()
        .get()
      val downloadedCoverBitmap: Bitmap = Glide.with(getApplication<Application>()).asBitmap()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .load(coverPictureUrl)
        .submit()
        .get()
      AppLog.logger.log("Finish download pictures")
      var isUserCaptured = false
      var isCoverCaptured = false
      // With fixed file names, each call overwrites the copies from the previous call in the cache
      // directory.
      val userImageFile = File(getApplication<Application>().cacheDir, "user_picture")
      AppLog.logger.log("Start compress user picture bitmap to file")
      if (downloadedUserBitmap.compress(Bitmap.CompressFormat.JPEG,
                                        100,
                                        FileOutputStream(userImageFile))) {
        user.info?.pictureUri = Uri.fromFile(userImageFile)
        isUserCaptured = true
      }
      AppLog.logger.log("Finish compress user picture bitmap to file")
      AppLog.logger.log("Start compress cover picture bitmap to file")
      val coverImageFile = File(getApplication<Application>().cacheDir, "user_cover")
      if (downloadedCoverBitmap.compress(Bitmap.CompressFormat.JPEG,
                                         100,
                                         FileOutputStream(coverImageFile))) {
        user.info?.coverPictureUri = Uri.fromFile(coverImageFile)
        isCoverCaptured = true
      }
      AppLog.logger.log("Finish compress cover picture bitmap to file")
      // The user is saved only if at least one file was written; an exception after a URI was set
      // leaves that change unsaved on the in-memory user.
      if (isUserCaptured || isCoverCaptured) {
        userRepository.updateUser(user)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
