package base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Common base class for the app's fragments
 */
abstract class BaseFragment : Fragment() {
  /** Builds view models with constructor dependencies through Koin, so `ViewModelProvider(this)` works for them. */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = KoinViewModelFactory
}
