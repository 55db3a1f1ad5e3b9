package app.dispatch

import android.view.View
import java.lang.ref.WeakReference

/**
 * Holds a [View] weakly together with its view map key.
 */
class WeakViewHolder(view: View, val viewMapKey: String) {
    /**
     * Only a weak reference is held, so view becomes null once collected.
     */
    val viewReference = WeakReference(view)
    val view: View? get() = viewReference.get()
}
