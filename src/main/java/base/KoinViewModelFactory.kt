/*
 * Lets ViewModelProvider build view models with injected constructors without a separate factory
 * for each class.
 */
package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext

/** Resolves a view model class through the started Koin; falls back to its no-argument constructor. */
object KoinViewModelFactory : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val koin = GlobalContext.getOrNull()
    if (koin != null) {
      koin.getOrNull<T>(modelClass.kotlin)?.let { return it }
    }
    // Reached when Koin is not started or has no definition for the class; the class must then
    // have an accessible no-argument constructor, or reflection throws.
    return modelClass.getDeclaredConstructor().newInstance()
  }
}
