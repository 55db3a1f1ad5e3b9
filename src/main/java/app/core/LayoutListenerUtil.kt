/*
 * Attaches one global layout listener per activity and detaches it again; listeners live in the
 * shared map e_2.w keyed by the activity's hashCode, and the v flag keeps adding and removing
 * paired, so repeated starts or stops do nothing. Each step is skipped when a_2.b returns true,
 * and any throwable is passed to a_2.a instead of propagating.
 */
package app.core

import android.app.Activity
import f6.d_2
import j6.e_2
import app.crashreport.a_2
import java.util.HashMap

// Keeps one observer per Activity instance and starts it on the activity's root view.
fun startTracking(activity: Activity) {
    // Start and stop find the same entry only when they are given the same activity's hash.
    val key = activity.hashCode()
    var listeners: HashMap<Int, e_2>? = null
    if (!a_2.b(e_2::class.java)) {
        try {
            listeners = e_2.w
        } catch (e: Throwable) {
            a_2.a(e, e_2::class.java)
        }
    }
    // If the map could not be read, nothing is tracked; otherwise an existing listener is reused.
    val listener = (listeners ?: return).getOrPut(key) {
        e_2(activity)
    }
    if (!a_2.b(e_2::class.java)) {
        try {
            if (!a_2.b(listener)) {
                try {
                    // getAndSet flips the flag atomically, so only the first start adds the
                    // listener to the observer.
                    if (!listener.v.getAndSet(true)) {
                        val rootView = d_2.b(listener.c.get() as Activity?)
                        if (rootView != null) {
                            val viewTreeObserver = rootView.viewTreeObserver
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.addOnGlobalLayoutListener(listener)
                                listener.a()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    a_2.a(e, listener)
                }
            }
        } catch (e: Throwable) {
            a_2.a(e, e_2::class.java)
        }
    }
}

// Removes the activity's observer and detaches it from the root view.
fun stopTracking(activity: Activity) {
    val key = activity.hashCode()
    var listeners: HashMap<Int, e_2>? = null
    if (!a_2.b(e_2::class.java)) {
        try {
            listeners = e_2.w
        } catch (e: Throwable) {
            a_2.a(e, e_2::class.java)
        }
    }
    val listener = listeners?.remove(key) ?: return
    if (!a_2.b(e_2::class.java)) {
        try {
            if (!a_2.b(listener)) {
                try {
                    // Only a listener that was registered gets removed; the flag is cleared even
                    // when the root view is gone.
                    if (listener.v.getAndSet(false)) {
                        val rootView = d_2.b(listener.c.get() as Activity?)
                        if (rootView != null) {
                            val viewTreeObserver = rootView.viewTreeObserver
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.removeOnGlobalLayoutListener(listener)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    a_2.a(e, listener)
                }
            }
        } catch (e: Throwable) {
            a_2.a(e, e_2::class.java)
        }
    }
}
