/*
 * Returns the given fragment itself each time it is invoked, so the view model lives in that
 * fragment's store.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner producer of a shared view model: the fragment whose store holds it.
 */
class OwnerProducer(val fragment: Fragment, val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}
