/*
 * A suspending extension that calls the bike repository's update-with-result method.
 */
package app.login

suspend fun LoginViewModel.syncPreferences() {
    bikeRepository.updateBikeWithResult()
}
