/*
 * Builds a launcher helper around the fragment, wrapping it in a new TaggedAdapter on each call.
 */
package app.launcher

import app.adapter.TaggedAdapter
import app.launcher2.AnnotatedMethodInvoker
import app.launcher2.LocationPermissionRequester
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherFragment

class LauncherFactory(
    private val fragment: LauncherFragment,
    private val kind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        val adapter = TaggedAdapter(fragment)
        // Only kind 0 yields the location requester; any other value gets the invoker.
        if (kind == 0) {
            return LocationPermissionRequester(adapter, fragment)
        }
        return AnnotatedMethodInvoker(adapter, fragment)
    }
}
