/*
 * Three of these launch a flow object on viewModelScope with the IO dispatcher, so the work is
 * cancelled when the view model is cleared and results come back through LiveData. The cancel path
 * posts its result directly, with no coroutine.
 */
package app.launcher

import androidx.lifecycle.viewModelScope
import app.model.ErrorState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Starts the launcher's network check and data sync ([NetworkSyncFlow]); the result lands in status. */
fun LoginViewModel.sync() {
    viewModelScope.launch(Dispatchers.IO) { with(NetworkSyncFlow(this@sync)) { invoke() } }
}

/** Flags the stored records as uploaded and reports whether a login is stored ([MarkUploadedRecordsJob]). */
fun LoginViewModel.completeUpload() {
    // MarkUploadedRecordsJob is invoked with the coroutine scope as its argument.
    viewModelScope.launch(Dispatchers.IO) { MarkUploadedRecordsJob(this@completeUpload)(this) }
}

/** Signs in to the backend with the Google account that just signed in ([GoogleLoginFlow]). */
fun LoginViewModel.loginWithGoogle(account: GoogleSignInAccount) {
    viewModelScope.launch(Dispatchers.IO) { with(GoogleLoginFlow(this@loginWithGoogle, account)) { invoke() } }
}

/** The Google sign-in was cancelled or failed: the login ends without an account. */
fun LoginViewModel.cancelGoogleSignIn() {
    // postValue lets this be called from any thread, and the error state carries null.
    mutableLoginResult.postValue(ErrorState(null))
}
