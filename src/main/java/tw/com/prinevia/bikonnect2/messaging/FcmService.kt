/*
 * Turns incoming Firebase data messages into local notifications and saves each new push token. A
 * message needs type, title and body keys. The type picks the channel through NotificationType,
 * and the notification id is the current time in whole seconds. If any key is missing, getValue
 * throws and the message is logged and dropped.
 */
package tw.com.prinevia.bikonnect2.messaging

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.model.NotificationType
import org.koin.android.ext.android.get
import app.misc.ResourcesNotifier
import app.settings.FcmSettings

class FcmService : FirebaseMessagingService() {

    /**
     * Resolved from the service's Koin scope once, on first use; synchronized mode makes concurrent
     * first calls share one notifier.
     */
    val notifier: ResourcesNotifier by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ResourcesNotifier>() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val map = remoteMessage.data
        val value = notifier
        val context: Context = applicationContext

        try {
            // getValue throws NoSuchElementException for an absent key instead of returning null,
            // and that is what the catch below relies on.
            val type = map.getValue("type")
            val notificationType = NotificationType.fromType(type)
            // The id is epoch milliseconds divided by 1000 and cast to Int; for example,
            // 1,700,000,000,123 ms gives id 1,700,000,000, so two messages in the same second
            // share an id.
            value.notificationUtil.showNotification(
                context,
                map.getValue("title"),
                map.getValue("body"),
                notificationType.getChannelId(),
                (System.currentTimeMillis() / 1000).toInt()
            )
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        // Writes the token through FcmSettings' first delegated property by calling setValue
        // directly on FcmSettings.instance.
        FcmSettings.instanceId.setValue(FcmSettings.instance, FcmSettings.properties[0], token)
    }
}
