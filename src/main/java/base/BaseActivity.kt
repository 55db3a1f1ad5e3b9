package base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Common base class for the app's activities
 */
abstract class BaseActivity : AppCompatActivity() {
  /** Builds view models with constructor dependencies through Koin, so `ViewModelProvider(this)` works for them. */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = KoinViewModelFactory

  /** Set once the session-expired notice (ActionInvoker kind 19) has been shown, so it shows once. */
  var dialogShown = false
}
