/*
 * Wraps an AdapterView's existing item-click listener: clicks still reach that listener first, and
 * then a click event is logged for the mapping if both views are still alive.
 */
package app.dispatch

import android.view.View
import android.widget.AdapterView
import binding.EventMapping
import java.lang.ref.WeakReference

class ItemClickForwarder(
    val mapping: EventMapping,
    rootView: View,
    hostView: AdapterView<*>,
) : AdapterView.OnItemClickListener {
    /**
     * Weak references let the views be garbage-collected while this listener stays installed;
     * logging is skipped once either view is gone.
     */
    val hostRef = WeakReference<AdapterView<*>>(hostView)
    val rootRef = WeakReference<View>(rootView)
    /**
     * Read once at construction; a listener set on the view afterwards is not forwarded.
     */
    val delegate: AdapterView.OnItemClickListener? = hostView.onItemClickListener
    val attached: Boolean = true

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        delegate?.onItemClick(parent, view, position, id)

        val root = rootRef.get()
        val host = hostRef.get()
        if (root != null && host != null) {
            ClickEventLogger.logEvent(mapping, root, host)
        }
    }
}
