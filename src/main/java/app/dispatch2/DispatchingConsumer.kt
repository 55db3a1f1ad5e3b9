/*
 * Routes one value by mode: it forwards it to a single listener, passes it to a result callback,
 * or delivers it to every listener waiting in LoadRegistry under the string key held in delegate.
 */
package app.dispatch2

import fontload.LoadRegistry
import fontload.LoadResult
import request.ResultCallback
import util.ValueListener
import java.util.ArrayList

class DispatchingConsumer(val mode: Int, var delegate: Any?) : ValueListener {

    constructor() : this(0, null)

    override fun accept(value: Any?) {
        when (mode) {
            0 -> {
                val listener = delegate as ValueListener?
                if (listener == null) {
                    throw NullPointerException("Listener is not set.")
                }
                listener.accept(value)
            }
            // A null value is replaced by LoadResult(-3), so the callback never receives null.
            1 -> (delegate as ResultCallback).onResult((value as LoadResult?) ?: LoadResult(-3))
            else -> {
                val result = value as LoadResult?
                // Take the waiting listeners for this key out of the registry, then notify them
                val listenerList = synchronized(LoadRegistry.lock) {
                    val hashMap = LoadRegistry.pendingReplies
                    // If no list is registered for the key, accept returns without notifying
                    // anyone; removing the entry means a later call with the same key finds
                    // nothing.
                    val list = hashMap.get(delegate as String) as ArrayList<*>? ?: return
                    hashMap.remove(delegate as String)
                    list
                }
                // Listeners are called after the lock has been released.
                var i = 0
                while (i < listenerList.size) {
                    (listenerList[i] as ValueListener).accept(result)
                    i++
                }
            }
        }
    }

}
