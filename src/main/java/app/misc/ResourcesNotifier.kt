package app.misc

import app.model.NotificationType
import com.litzmo.smartz.R

class ResourcesNotifier(val notificationUtil: NotificationHelper, val resourcesUtils: StringResolver) :
    StringResolver {
    lateinit var mCallback: (Any?) -> Any?
    /**
     * Both lateinit fields throw if read before they are assigned.
     */
    lateinit var listener: () -> Any?

    /** Set by the screen that shows the once-a-day "full power" notice; null shows nothing. */
    var onFullPowerNotification: ((String) -> Unit)? = null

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
