/*
 * A suspending extension that clears the user repository's cache.
 */
package app.login

import app.launcher.UserPictureViewModel

suspend fun UserPictureViewModel.clearCache() {
    userRepository.clearCache()
}
