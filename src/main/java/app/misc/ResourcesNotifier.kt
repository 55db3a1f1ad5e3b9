package app.misc

import app.bike.dispatch.ActionInvoker
import app.callbacks.CallbackDispatcher

class ResourcesNotifier(val notificationUtil: NotificationHelper, val resourcesUtils: StringResolver) :
    StringResolver {
    lateinit var mCallback: CallbackDispatcher
    /**
     * Both lateinit fields throw if read before they are assigned.
     */
    lateinit var listener: ActionInvoker

    override fun getString2(resId: Int, vararg formatArg: Any?): String {
        return resourcesUtils.getString2(resId, *formatArg)
    }
}
