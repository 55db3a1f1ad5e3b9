/*
 * A suspending extension that downloads user pictures through the view model.
 */
package app.login

suspend fun LoginViewModel.validateInput() {
    downloadUserPictures()
}
