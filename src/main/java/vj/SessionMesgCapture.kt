/*
 * The caller reads the Ref after decoding. Each session message overwrites the one before, and
 * when there is none the element keeps its prior value.
 */
package vj

import com.garmin.fit.SessionMesg
import com.garmin.fit.SessionMesgListener
import kotlin.jvm.internal.Ref

/** Keeps the last session message decoded in [session]. */
class SessionMesgCapture(private val session: Ref.ObjectRef<SessionMesg?>) : SessionMesgListener {
    override fun onMesg(mesg: SessionMesg) {
        session.element = mesg
    }
}
