/*
 * Wraps a fragment as a no-argument function that returns that fragment unchanged, whatever the
 * kind.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentSupplier(val value: Fragment, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Every kind supplies the same object.
        when (this.kind) {
            0 -> return this.value
            1 -> return this.value
            else -> return this.value
        }
    }
}
