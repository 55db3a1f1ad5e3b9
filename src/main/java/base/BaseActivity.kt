/*
 * Gives every activity two shared behaviours: Koin-backed view model creation, and registration
 * with the notifier. The activity sets the notifier's two callbacks in onCreate and again in
 * onResume. The notifier therefore reports to whichever activity was created or resumed most
 * recently, and the dialogShown flag is kept per activity instance.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.bike.dispatch.ActionInvoker
import app.callbacks.CallbackDispatcher
import app.misc.ResourcesNotifier
import app.repository.DispatchLambda

/**
 * Common base class for the app's activities
 */
abstract class BaseActivity : AppCompatActivity() {
  /** Builds view models with constructor dependencies through Koin, so `ViewModelProvider(this)` works for them. */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = KoinViewModelFactory

  /** Set once the session-expired notice (ActionInvoker kind 19) has been shown, so it shows once. */
  var dialogShown = false

  /** The app's notifier (DispatchLambda 6), resolved from this activity's Koin scope. */
  val notificationManager by lazy(DispatchLambda(6, this))

  /**
   * The screen being created (its fragments ask for notices while it starts) or resumed shows the
   * notifier's session-expired and daily low-battery notices.
   */
  private fun takeNotices() {
    (notificationManager as ResourcesNotifier).listener = ActionInvoker(19, this)
    (notificationManager as ResourcesNotifier).mCallback = CallbackDispatcher(17, this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    takeNotices()
  }

  override fun onResume() {
    super.onResume()
    // Taking the callbacks again on resume moves the notices back to this screen after another
    // activity took them while it was in front.
    takeNotices()
  }
}
