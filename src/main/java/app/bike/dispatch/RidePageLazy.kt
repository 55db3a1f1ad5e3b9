/*
 * A zero-argument function object bound to a RidePageFragment: kind 0 resolves a
 * LocationEnableHelper from Koin through the fragment, and any other kind returns the fragment
 * itself.
 */
package app.bike.dispatch

import org.koin.android.ext.android.get
import app.launcher2.LocationEnableHelper
import kotlin.jvm.internal.Lambda
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment

class RidePageLazy(val target: RidePageFragment, private val switchId: Int) : Lambda<Any>(0), () -> Any {

    override operator fun invoke(): Any {
        val self = this
        return when (self.switchId) {
            0 -> self.target.get<LocationEnableHelper>(null, null) as Any
            else -> self.target
        }
    }
}
