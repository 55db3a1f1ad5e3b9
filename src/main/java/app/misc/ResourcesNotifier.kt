package app.misc

import app.bike.dispatch.ActionInvoker
import app.callbacks.CallbackDispatcher
import app.model.NotificationType
import com.litzmo.smartz.R

class ResourcesNotifier(val notificationUtil: NotificationHelper, val resourcesUtils: StringResolver) :
    StringResolver {
    /** The resumed screen's once-a-day low-battery notice (CallbackDispatcher 17, set by BaseActivity). */
    lateinit var mCallback: CallbackDispatcher
    /**
     * Both lateinit fields throw if read before they are assigned.
     */
    lateinit var listener: ActionInvoker

    /** The low-battery notice for a bike name, on the resumed screen; null before any screen set it. */
    val onFullPowerNotification: ((String) -> Unit)?
        get() = if (::mCallback.isInitialized) mCallback.let { callback -> { name: String -> callback(name); Unit } } else null

    /**
     * Posts the low-battery reminder for [bikeName] on the low-battery channel. The id is epoch
     * seconds, as for pushed notices.
     */
    fun notifyLowBattery(bikeName: String) {
        notificationUtil.showNotification(ContextResources.mInstance.context, getString2(R.string.reminder_battery_reminder),
            getString2(R.string.dialog_bms_battery_reminder_message, bikeName), NotificationType.LOW_BATTERY.getChannelId(),
            (System.currentTimeMillis() / 1000).toInt())
    }

    override fun getString2(resId: Int, vararg formatArg: Any?): String {
        return resourcesUtils.getString2(resId, *formatArg)
    }
}
