package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.misc.TokenFetcher
import app.model.ErrorState
import app.model.SuccessState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * Represents a flow for logging in with Google. It uses a suspend operator function `invoke` to
 * perform the login process and update the login result live data accordingly.
 *
 * @property viewModel The [LoginViewModel] instance that this flow will use.
 * @property account The account Google's sign-in returned.
 */
class GoogleLoginFlow(private val viewModel: LoginViewModel, private val account: GoogleSignInAccount?) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            // The account that Google's sign-in activity handed back.
            val googleAccount = account
            // A missing display name falls back to "guest"; only the account id is required.
            val nickname = googleAccount?.displayName ?: "guest"
            // A missing account or id throws here, so it ends in the catch below and is posted as
            // an ErrorState.
            val oauthId = googleAccount?.id ?: throw IllegalStateException("google account id is null")
            val notificationToken = TokenFetcher.fetchToken()
            val params = mutableMapOf(
                "nickname" to nickname,
                "oauth_id" to oauthId,
                "platform" to "Android",
                "notification_token" to notificationToken,
                "brand" to "0F"
            )
            // Email is sent only when the account has one; otherwise the key is left out of the
            // request.
            googleAccount.email?.let { params["email"] = it }
            val authentication =
                viewModel.authenticationRepository.authenticationService.loginWithOAuth2("google", params)
            // Saved before any job is launched, so every job runs with the authentication and user
            // already stored.
            viewModel.saveAuthentication(authentication)
            awaitAll(
                async { LaunchSyncJob(viewModel)() },
                async { ConnectJob(viewModel)() }
            )
            // This group is launched only after the first awaitAll call returns.
            awaitAll(
                async { PollJob(viewModel)() },
                async { RefreshJob(viewModel)() },
                async { PrepareJob(viewModel)() },
                async { ClearAuthJob(viewModel)() },
                async { SaveRecordsJob(viewModel).invoke(this) },
                async { SyncCyclingJob(viewModel)() },
                async { UploadJob(viewModel).invoke(this) }
            )
            // Success is posted only after both job groups return without throwing.
            viewModel.mutableLoginResult.postValue(SuccessState(null))
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.mutableLoginResult.postValue(ErrorState(e))
        }
    }
}
