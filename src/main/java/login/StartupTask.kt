/*
 * A suspend function object run after the sync; it queries the stored authentications and posts a
 * single boolean.
 */
package login

import app.launcher.LoginViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The launcher's step after a successful sync (CallbackDispatcher 11): reports through
 * [LoginViewModel.syncResult] whether a login is stored, which sends LauncherActivity on to the
 * home pager or to the intro pager. Only the last stored authentication counts.
 */
class StartupTask(
    private val viewModel: LoginViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used. Taking the last row makes the result true whenever the table holds at
     * least one row, and false when the table is empty.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val record = viewModel.authenticationRepository.authenticationDao.loadAllAuthentications().lastOrNull()
        // Uses postValue, because this may run off the main thread.
        viewModel.mutableSyncResult.postValue(record != null)
    }
}
